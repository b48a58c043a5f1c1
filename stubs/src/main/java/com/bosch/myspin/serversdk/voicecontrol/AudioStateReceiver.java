package com.bosch.myspin.serversdk.voicecontrol;

/**
 * Stand-in for the mySPIN SDK's SCO audio state receiver (the SDK is not available): it hands the
 * manager whose state the SCO changes update.
 */
class AudioStateReceiver {
    final MySpinVoiceControlManager manager;

    AudioStateReceiver(MySpinVoiceControlManager manager) {
        this.manager = manager;
    }
}
