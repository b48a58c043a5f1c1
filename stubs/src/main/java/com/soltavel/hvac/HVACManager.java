package com.soltavel.hvac;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's HVACManager (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class HVACManager {
    public HVACManager(Context arg0) {
    }

    public void addHVACListener(HVACListener arg0) {
    }

    public void addTemperatureListener(HVACTemperatureListener arg0) {
    }

    public int getAQS() {
        return 0;
    }

    public int getAirconAuto() {
        return 0;
    }

    public int getAirconIntake() {
        return 0;
    }

    public int getAirconditioner() {
        return 0;
    }

    public int getBlowerLevel(int arg0) {
        return 0;
    }

    public void removeHVACListener(HVACListener arg0) {
    }

    public void removeTemperatureListener(HVACTemperatureListener arg0) {
    }
}
