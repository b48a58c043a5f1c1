package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's BCMPowerListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class BCMPowerListener {
    public void onACCChanged(int arg0) {
    }

    public void onIgnitionChanged(boolean arg0) {
    }

    public void onRemoteEngingStatusChanged(int arg0) {
    }
}
