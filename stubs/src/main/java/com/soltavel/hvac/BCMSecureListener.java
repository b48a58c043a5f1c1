package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's BCMSecureListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class BCMSecureListener {
    public void onPanic(boolean arg0) {
    }

    public void onStolen(boolean arg0) {
    }
}
