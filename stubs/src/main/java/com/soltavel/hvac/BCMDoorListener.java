package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's BCMDoorListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class BCMDoorListener {
    public void onDoorLockStateChanged(boolean arg0) {
    }

    public void onDoorStateChanged(int arg0, boolean arg1) {
    }
}
