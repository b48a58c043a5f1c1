package com.soltavel.telematics.hscan.tm_interface.milListener;

/**
 * Stand-in for the head unit SDK's HSMILStatus (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class HSMILStatus {
    public int getEMSMILStatus() {
        return 0;
    }

    public int getLowFuelStatus() {
        return 0;
    }
}
