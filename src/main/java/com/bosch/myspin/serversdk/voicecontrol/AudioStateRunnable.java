/*
 * Runs as a deferred task that carries the SCO audio state seen earlier. It combines that state
 * with the manager's current state, its resignActive and requestActive flags and its current
 * scoState to choose the next voice-control state. An active session with requestActive set,
 * resignActive unset and an earlier SCO link that was connecting or connected goes through
 * resigning to unavailable. A granted request becomes active, and a connected link otherwise leads
 * to idle. Failing all of these, a connect attempt that ended while requestActive is set marks
 * voice control unavailable.
 */
package com.bosch.myspin.serversdk.voicecontrol;

import android.media.AudioManager;

import com.bosch.myspin.serversdk.utils.Logger;

class AudioStateRunnable implements Runnable {
    final AudioStateReceiver receiver;
    /**
     * SCO audio state captured when this task was created, compared here with the manager's
     * current scoState.
     */
    final int previousScoState;

    AudioStateRunnable(final AudioStateReceiver receiver, final int previousScoState) {
        this.receiver = receiver;
        this.previousScoState = previousScoState;
    }

    @Override
    public void run() {
        if (receiver.manager.state.equals(VoiceControl.State.STATE_ACTIVE) && !receiver.manager.resignActive
                && receiver.manager.requestActive && (previousScoState == AudioManager.SCO_AUDIO_STATE_CONNECTING
                || previousScoState == AudioManager.SCO_AUDIO_STATE_CONNECTED)) {
            Logger.logDebug(MySpinVoiceControlManager.TAG, "MySpinVoiceControlManager/onReceive"
                    + " [STATE_ACTIVE], resignActive: [false], requestActive: [true] "
                    + "=> [HFP_UNAVAILABLE]");
            // HFP unavailable
            receiver.manager.unavailableReason = 1;
            // The two calls run in order, so the manager passes through resigning before it ends
            // up unavailable.
            receiver.manager.changeState(VoiceControl.State.STATE_RESIGNING);
            receiver.manager.changeState(VoiceControl.State.STATE_UNAVAILABLE);
        } else if (receiver.manager.state.equals(VoiceControl.State.STATE_REQUEST_GRANTED)) {
            receiver.manager.changeState(VoiceControl.State.STATE_ACTIVE);
        } else if (receiver.manager.scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            receiver.manager.changeState(VoiceControl.State.STATE_IDLE);
        } else {
            // Here the current link is not connected, so an earlier connecting state means the
            // connect attempt ended without a link.
            if (previousScoState == AudioManager.SCO_AUDIO_STATE_CONNECTING && receiver.manager.requestActive) {
                Logger.logDebug(MySpinVoiceControlManager.TAG, "MySpinVoiceControlManager/onReceive"
                        + " [previousScoState == AudioManager.SCO_AUDIO_STATE_CONNECTING] => [HFP_UNAVAILABLE]");
                // HFP unavailable
                receiver.manager.unavailableReason = 1;
                receiver.manager.changeState(VoiceControl.State.STATE_UNAVAILABLE);
            }
        }
    }

}
