/*
 * Controls a device connection session and reports its lifecycle through an observer: connecting,
 * connected with brand, device name and model, listening, messages written and received, and
 * disconnected.
 */
package com.pridebex.jalsalin.appinterface.connection;

import android.bluetooth.BluetoothDevice;

import com.pridebex.jalsalin.appinterface.BrandType;

public interface ConnectionControl {
    void startConnection();

    void stopConnection();

    void endSession();

    void disconnect();

    /**
     * Tells whether the given BluetoothDevice is the one this connection uses.
     */
    boolean isUsingBluetoothDevice(BluetoothDevice device);

    void setObserver(ConnectionStateObserver observer);

    public interface ConnectionStateObserver {
        void connecting();
        void connected(BrandType brandType, String deviceName, String model);
        void msgWritten(String message);
        void msgReceived(String message);
        void listening();
        void disconnected();
    }
}
