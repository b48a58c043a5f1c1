package com.pridebex.jalsalin.connect.connectionengine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;

import com.pridebex.jalsalin.IHeartApplication;

/**
 * No-op base listener so subclasses override only the callbacks they need.
 */
public class DefaultActivitiesLifecycleListener implements IHeartApplication.ActivitiesLifecycleListener {

   @Override
    public void onCreate(final Activity activity) {
        //implemented by child if needed
    }

   @Override
    public void onStart(final Activity activity) {
        //implemented by child if needed
    }

   @Override
    public void onResume(final Activity activity) {
        //implemented by child if needed
    }

   @Override
    public void onPause(final Activity activity) {
        //implemented by child if needed
    }

   @Override
    public void onStop(final Activity activity) {
        //implemented by child if needed
    }

   @Override
    public void onDestroy(final Activity activity) {
        //implemented by child if needed
    }
    
   @Override
    public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String permissions[], final int[] grantResults) {
       //implemented by child if needed 
    }

   @Override
    public void onFragmentAdded(final Activity activity, Fragment fragment) {
       //implemented by child if needed 
    }

   @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
       //implemented by child if needed
    }

   @Override
    public void onConfigurationChanged(Configuration newConfig) {
       // implemented by child if needed
    }
}
