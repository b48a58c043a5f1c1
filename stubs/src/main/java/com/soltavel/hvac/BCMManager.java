package com.soltavel.hvac;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's BCMManager (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class BCMManager {
    public BCMManager(Context arg0) {
    }

    public void addAirbagListener(BCMAirbagListener arg0) {
    }

    public void addDoorListener(BCMDoorListener arg0) {
    }

    public void addLampListener(BCMLampListener arg0) {
    }

    public void addPowerListener(BCMPowerListener arg0) {
    }

    public void addSeatbeltListener(BCMSeatBeltListener arg0) {
    }

    public void addSecureListener(BCMSecureListener arg0) {
    }

    public void removeAirbagListener(BCMAirbagListener arg0) {
    }

    public void removeDoorListener(BCMDoorListener arg0) {
    }

    public void removeLampListener(BCMLampListener arg0) {
    }

    public void removePowerListener(BCMPowerListener arg0) {
    }

    public void removeSeatbeltListener(BCMSeatBeltListener arg0) {
    }

    public void removeSecureListener(BCMSecureListener arg0) {
    }
}
