/*
 * Holds the activity most recently created or resumed and clears it when that same activity
 * pauses, so activity() returns null between that pause and the next create or resume. Only
 * onCreate, onResume and onPause touch the field; the other callbacks do nothing.
 */
package com.pridebex.jalsalin.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;

import com.pridebex.jalsalin.IHeartApplication;

/**
 * Keeps track of the currently resumed activity.
 */

public final class ListenForResumedActivity implements IHeartApplication.ActivitiesLifecycleListener {

    private Activity mResumedActivity;

    public Activity activity() {
        return mResumedActivity;
    }

    @Override
    public void onCreate(final Activity activity) {
        // Setting it on create as well makes activity() non-null before the first resume.
        mResumedActivity = activity;
    }

    @Override
    public void onStart(final Activity activity) {
    }

    @Override
    public void onResume(final Activity activity) {
        mResumedActivity = activity;
    }

    @Override
    public void onPause(final Activity activity) {
        // Only a pause of the activity currently held clears it; pauses from any other activity
        // leave the field as it is.
        if (mResumedActivity != null && activity.equals(mResumedActivity)) {
            mResumedActivity = null;
        }
    }

    @Override
    public void onStop(final Activity activity) {
    }

    @Override
    public void onDestroy(final Activity activity) {
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
    }

    @Override
    public void onFragmentAdded(final Activity activity, final Fragment fragment) {
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
    }
}
