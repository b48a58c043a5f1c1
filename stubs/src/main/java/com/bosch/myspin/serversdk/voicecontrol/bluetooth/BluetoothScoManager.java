package com.bosch.myspin.serversdk.voicecontrol.bluetooth;

import com.bosch.myspin.serversdk.utils.Logger;

/**
 * Stand-in for the mySPIN SDK's Bluetooth SCO manager (the SDK is not available).
 */
public class BluetoothScoManager {
    public static final Logger.LogComponent TAG = Logger.LogComponent.VoiceControl;
}
