/*
 * Turns connectivity broadcasts into one callback. setOnConnected registers a receiver for
 * CONNECTIVITY_ACTION, and onReceive checks the active network on each broadcast. At most one
 * receiver is held, in a static field shared by every caller.
 */
package com.jalsalin.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Runs one callback each time a connectivity change leaves the device connected, until the
 * callback is cleared. Registered on IhrTime's context while a callback is set.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The receiver now registered, or null once cleared. Keeping it lets it be unregistered later.
     */
    private static ConnectivityReceiver sRegistered;

    private final Runnable mOnConnected;

    private ConnectivityReceiver(Runnable onConnected) {
        mOnConnected = onConnected;
    }

    static void setOnConnected(Runnable onConnected) {
        // Unregisters any earlier receiver first, so one connectivity change never runs two
        // callbacks.
        clearOnConnected();
        sRegistered = new ConnectivityReceiver(onConnected);
        IhrTime.context().registerReceiver(sRegistered,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static void clearOnConnected() {
        if (sRegistered != null) {
            IhrTime.context().unregisterReceiver(sRegistered);
            sRegistered = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Is null when no network is active. Broadcasts that report a lost or connecting network
        // therefore skip the callback.
        final NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            mOnConnected.run();
        }
    }
}
