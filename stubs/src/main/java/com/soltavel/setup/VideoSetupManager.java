package com.soltavel.setup;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's VideoSetupManager (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class VideoSetupManager {
    public VideoSetupManager(Context arg0) {
    }

    public void addListener(VideoSetupListener arg0) {
    }

    public int getCenterRegisterStatus() {
        return 0;
    }

    public int getDTPStatus() {
        return 0;
    }

    public String getDeviceSerialNumber() {
        return null;
    }

    public int getGrade() {
        return 0;
    }

    public int getManufacturer() {
        return 0;
    }

    public int getRegion() {
        return 0;
    }

    public String getVIN() {
        return null;
    }

    public String getVehicleModelName() {
        return null;
    }

    public void removeListener(VideoSetupListener arg0) {
    }
}
