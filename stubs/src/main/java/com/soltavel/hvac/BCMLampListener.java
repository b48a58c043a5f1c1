package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's BCMLampListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class BCMLampListener {
    public void onLampStateChanged(int arg0, int arg1) {
    }
}
