/*
 * Receives Android audio focus changes for a BluetoothScoManager and only logs each one, without
 * changing any state.
 */
package com.bosch.myspin.serversdk.voicecontrol.bluetooth;

import android.media.AudioManager;

import com.bosch.myspin.serversdk.utils.Logger;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final BluetoothScoManager scoManager;

    AudioFocusListener(final BluetoothScoManager scoManager) {
        this.scoManager = scoManager;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // The focus code is logged as a raw integer, such as -1 for AudioManager.AUDIOFOCUS_LOSS.
        Logger.logDebug(BluetoothScoManager.TAG, "BluetoothScoManager/onAudioFocusChange " + focusChange);
    }
}
