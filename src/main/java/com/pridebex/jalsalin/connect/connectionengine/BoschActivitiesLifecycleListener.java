/*
 * Re-reads MSAPI.isConnected() on each lifecycle event it overrides and pushes the result into the
 * BoschConnection. This keeps the connection's state in step with MSAPI at each activity,
 * fragment, configuration and activity-result event. onRequestPermissionsResult is not overridden,
 * so it stays a no-op.
 */
package com.pridebex.jalsalin.connect.connectionengine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;

import com.pridebex.jalsalin.connect.connections.BoschConnection;
import com.pridebex.jalsalin.connect.msapi.MSAPI;

public class BoschActivitiesLifecycleListener extends DefaultActivitiesLifecycleListener {
    private final BoschConnection mBoschConnection;


    /**
     * Package-private; it throws IllegalArgumentException for any other Connection type and for
     * null, since instanceof is false for null.
     */
    BoschActivitiesLifecycleListener(final Connection connection) {
        if (!(connection instanceof BoschConnection)) {
            throw new IllegalArgumentException("Connections should be of BoschConnection type!");
        }
        mBoschConnection = (BoschConnection) connection;
    }

    @Override
    public void onCreate(Activity activity) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    @Override
    public void onResume(final Activity activity) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    /**
     * This event carries no activity, but the state is synced again all the same.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    @Override
    public void onPause(Activity activity) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    @Override
    public void onDestroy(final Activity activity) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    @Override
    public void onFragmentAdded(final Activity activity, final Fragment fragment) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    @Override
    public void onStart(Activity activity) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    @Override
    public void onStop(Activity activity) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        mBoschConnection.setConnectionState(MSAPI.isConnected());
    }
}
