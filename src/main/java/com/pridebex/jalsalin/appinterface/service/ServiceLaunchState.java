/*
 * Tracks one service across STOPPED, STARTING and RUNNING so that a stop request arriving before
 * the service runs is not lost. A stop request in RUNNING stops the service at once. Otherwise it
 * sets a flag, and onServiceStarted honours that flag by calling stopSelf. Each entry point first
 * calls the main-thread validator.
 */
package com.pridebex.jalsalin.appinterface.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jalsalin.error.ThreadValidator;

public class ServiceLaunchState {
    private static final boolean WORKAROUND_ENABLED = true;
    private static final String TAG = ServiceLaunchState.class.getSimpleName();

    private boolean shouldStop = false;
    private ServiceState mServiceState = ServiceState.STOPPED;

    public void onServiceStartRequested() {
        ThreadValidator.getInstance().isMain();
        // A start request while RUNNING leaves the pending-stop flag untouched; from STOPPED or
        // STARTING it clears that flag. Example: start, stop, then start again before
        // onServiceStarted: the second start clears shouldStop, so the service keeps running.
        if (mServiceState == ServiceState.RUNNING) {
            Log.d(TAG, "onServiceStartRequested Already " + mServiceState);
            return;
        }
        Log.d(TAG, "onServiceStartRequested " + mServiceState + " -> " + ServiceState.STARTING);
        shouldStop = false;
        mServiceState = ServiceState.STARTING;
    }

    public void onServiceStarted(@NonNull final Service service) {
        ThreadValidator.getInstance().isMain();
        Log.d(TAG, "onServiceStarted " + mServiceState + " -> " + ServiceState.RUNNING);
        mServiceState = ServiceState.RUNNING;

        if (shouldStop) {
            Log.d(TAG, "Stopping service after start");
            service.stopSelf();
            shouldStop = false;
        } else {
            Log.d(TAG, "No need to stop service after start");
        }
    }

    public void onServiceStopRequested(@NonNull final Context context, @NonNull final Intent serviceIntent) {
        ThreadValidator.getInstance().isMain();
        Log.d(TAG, "onServiceStopRequested " + mServiceState);
        if (mServiceState == ServiceState.RUNNING) {
            context.stopService(serviceIntent);
        } else {
            // In STARTING the stop waits for onServiceStarted. In STOPPED the flag stays set until
            // the next start request or onServiceStopped clears it.
            shouldStop =  true;
        }
    }

    public void onServiceStopped() {
        ThreadValidator.getInstance().isMain();
        Log.d(TAG, "onServiceStopped " + mServiceState + " -> " + ServiceState.STOPPED);
        mServiceState = ServiceState.STOPPED;
        shouldStop = false;
    }

    public boolean isAndroidOOrHigher() {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
