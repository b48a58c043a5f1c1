/*
 * Implements the buffering callbacks by logging each call; only onTick does more. On each tick it
 * asks AlertManager for its current alert receiver and, if one is set, passes it the retry title
 * and message string resource ids.
 */
package com.jalsalin.mbs.utils;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.network.BufferingListener;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver2;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.alert.AlertManager;

import javax.inject.Inject;

public class MBSBufferingListener implements BufferingListener {

    private static final String TAG = "MBSBufferingListener";
    private final AlertManager mAlertManager;


    @Inject
    public MBSBufferingListener(@NonNull AlertManager alertManager) {
        mAlertManager = alertManager;
    }

    @Override
    public void showNetworkErrorModal() {
        Log.v(TAG, "showNetworkErrorModal");
    }

    @Override
    public void dismiss() {
        Log.v(TAG, "dismiss");
    }

    /**
     * Always reports that this listener handles the retry.
     */
    @Override
    public boolean shouldHandleRetry() {
        return true;
    }

    @Override
    public void onTick(int secondsRemaining) {
        Log.v(TAG, "onTick:" + secondsRemaining);
        // Fetched on every tick, not cached, so a receiver set or cleared later is picked up; when
        // none is set, the tick only logs.
        Receiver2<Integer, Integer> alertReceiver = mAlertManager.getAlertReceiver();
        if(alertReceiver == null){
            return;
        }
        // Every tick sends the same pair of resource ids, title first and message second;
        // secondsRemaining is only logged.
        alertReceiver.receive(R.string.mbs_alert_no_network_connection_retry_title,
                R.string.mbs_alert_no_network_connection_retry_msg);
    }

}
