package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's BCMAirbagListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class BCMAirbagListener {
    public void onStatusChanged(int arg0) {
    }
}
