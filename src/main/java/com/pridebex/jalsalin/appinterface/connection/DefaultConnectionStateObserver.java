package com.pridebex.jalsalin.appinterface.connection;

import com.pridebex.jalsalin.appinterface.BrandType;

/**
 * This is an empty base observer. Subclass it and override only the callbacks you need; every
 * method here ignores its arguments.
 */
public class DefaultConnectionStateObserver implements ConnectionControl.ConnectionStateObserver {

    @Override
    public void connecting() {
        // default does nothing
    }

    @Override
    public void connected(BrandType brandType, String deviceName, String model) {
        // default does nothing
    }

    @Override
    public void msgWritten(String message) {
        // default does nothing
    }

    @Override
    public void msgReceived(String message) {
        // default does nothing
    }

    @Override
    public void listening() {
        // default does nothing
    }

    @Override
    public void disconnected() {
        // default does nothing
    }
}
