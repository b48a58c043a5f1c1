/*
 * Gives the SYNC proxy a listener whose callbacks each write one debug log line per notification
 * or response and take no other action. A subclass can then override only the callbacks it acts
 * on. No state is kept between calls, and each log line names the callback and a few fields of
 * what arrived.
 */
package com.pridebex.jalsalin.fordsync.core;

import com.pridebex.jalsalin.logging.Log;
import com.ford.syncV4.proxy.interfaces.IProxyListenerALM;
import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSetResponse;
import com.ford.syncV4.proxy.rpc.OnButtonEvent;
import com.ford.syncV4.proxy.rpc.OnButtonPress;
import com.ford.syncV4.proxy.rpc.OnCommand;
import com.ford.syncV4.proxy.rpc.OnHMIStatus;
import com.ford.syncV4.proxy.rpc.PerformInteractionResponse;
import com.ford.syncV4.proxy.rpc.ShowResponse;
import com.ford.syncV4.proxy.rpc.SpeakResponse;
import com.ford.syncV4.proxy.rpc.enums.SyncDisconnectedReason;

/**
 * Base listener for the SYNC proxy: every callback only logs what arrived. SyncManager overrides
 * the callbacks it acts on and calls these first.
 */
public class SyncProxyListener implements IProxyListenerALM {

    /**
     * One tag is shared by every log line here, so the proxy's traffic can be filtered as a single
     * stream.
     */
    private static final String TAG = "FordSyncProxyListener";

    @Override
    public void onOnHMIStatus(OnHMIStatus notification) {
        Log.d(TAG, "onOnHMIStatus " + notification.getHmiLevel() + " " + notification.getAudioStreamingState());
    }

    @Override
    public void onOnButtonEvent(OnButtonEvent notification) {
        Log.d(TAG, "onOnButtonEvent " + notification.getButtonEventMode());
    }

    @Override
    public void onOnButtonPress(OnButtonPress notification) {
        Log.d(TAG, "onOnButtonPress " + notification.getButtonName() + " " + notification.getButtonPressMode());
    }

    @Override
    public void onOnCommand(OnCommand notification) {
        Log.d(TAG, "onOnCommand " + notification.getCmdID());
    }

    @Override
    public void onShowResponse(ShowResponse response) {
        // The correlation ID pairs a response with the request that carried the same ID, and the
        // success flag says whether that request succeeded.
        Log.d(TAG, "onShowResponse " + response.getCorrelationID() + " " + response.getSuccess());
    }

    @Override
    public void onSpeakResponse(SpeakResponse response) {
        Log.d(TAG, "onSpeakResponse " + response.getCorrelationID() + " " + response.getSuccess());
    }

    @Override
    public void onPerformInteractionResponse(PerformInteractionResponse response) {
        Log.d(TAG, "onPerformInteractionResponse " + response.getCorrelationID() + " " + response.getSuccess());
    }

    @Override
    public void onDeleteInteractionChoiceSetResponse(DeleteInteractionChoiceSetResponse response) {
        // Only the correlation ID is logged here, without the success flag.
        Log.d(TAG, "onDeleteInteractionChoiceSetResponse " + response.getCorrelationID());
    }

    @Override
    public void onProxyClosed(String info, Exception e, SyncDisconnectedReason reason) {
        // The exception e is not written to the log; only the info text and the disconnect reason
        // are.
        Log.d(TAG, "onProxyClosed " + info + " " + reason);
    }
}
