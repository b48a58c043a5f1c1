package com.pridebex.jalsalin.appinterface.connection;

import android.bluetooth.BluetoothDevice;

/**
 * This is a no-op control. It never reports a Bluetooth device as in use and drops any observer it
 * is given.
 */
public class DefaultConnectionControl implements ConnectionControl {

    @Override
    public void startConnection() {
        // default does nothing
    }

    @Override
    public void stopConnection() {
        // default does nothing
    }

    @Override
    public void endSession() {
        // default does nothing
    }

    @Override
    public void disconnect() {
        // default does nothing
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice device) {
        // default does not provide information
        return false;
    }

    @Override
    public void setObserver(ConnectionStateObserver observer) {
        // default does nothing
    }
}
