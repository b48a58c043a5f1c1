/*
 * Broadcast receiver whose onReceive only logs the action of each intent it gets. APP_INSTALLED
 * defines an action string, but onReceive never compares the action against it.
 */
package com.pridebex.jalsalin.bmw.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridebex.jalsalin.logging.Log;

public class BMWConnectedAppInstalledReceiver extends BroadcastReceiver {
    private static final String TAG = "iHRBMW." + BMWConnectedAppInstalledReceiver.class.getSimpleName();

    public static final String APP_INSTALLED = "com.sysalio.connected.car.app.action.CONNECTED_APP_INSTALLED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "BMWConnectedAppInstalledReceiver.onReceive(), action: " + intent.getAction());
    }
}
