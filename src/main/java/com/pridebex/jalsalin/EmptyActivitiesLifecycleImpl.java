/*
 * Implements every callback of the application's activity-lifecycle listener as a no-op. A
 * listener can extend it and override only the events it cares about. Because every body is empty,
 * overrides do not need to call super.
 */
package com.pridebex.jalsalin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;

/**
 * Use to remove boilerplate code in implementation of activities lifecycle listener
 */
public class EmptyActivitiesLifecycleImpl implements IHeartApplication.ActivitiesLifecycleListener {
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Also implements the interface callback despite lacking the annotation; like the others, it
     * does nothing.
     */
    public void onFragmentAdded(final Activity activity, final Fragment fragment) {
    }
}
