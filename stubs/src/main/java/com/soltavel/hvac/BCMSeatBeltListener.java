package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's BCMSeatBeltListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class BCMSeatBeltListener {
    public void onSeatbeltStateChanged(int arg0, int arg1) {
    }
}
