package com.soltavel.api;

/**
 * Stand-in for the head unit SDK's notifyBluetoothStatusListener (the SDK is not available):
 * members the app calls, no behaviour.
 */
public interface notifyBluetoothStatusListener {
    void onBluetoothStatus(int arg0);
}
