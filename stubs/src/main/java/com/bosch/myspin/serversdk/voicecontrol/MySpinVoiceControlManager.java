package com.bosch.myspin.serversdk.voicecontrol;

import android.os.Messenger;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Stand-in for the mySPIN SDK's voice control state holder (the SDK is not available): the state
 * and flags its receivers and service connection read and change.
 */
class MySpinVoiceControlManager {
    static final Logger.LogComponent TAG = Logger.LogComponent.VoiceControl;

    VoiceControl.State state = VoiceControl.State.STATE_DEINITIALIZED;
    boolean resignActive;
    boolean requestActive;
    boolean initialized;
    int unavailableReason;
    int scoState;
    IVoiceControlService service;
    Messenger messenger;

    void changeState(VoiceControl.State newState) {
        state = newState;
        if (newState == VoiceControl.State.STATE_INITIALIZED) {
            initialized = true;
        }
        else if (newState == VoiceControl.State.STATE_DEINITIALIZED) {
            initialized = false;
        }
    }
}
