package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's HVACListener (the SDK is not available): members the app calls,
 * no behaviour.
 */
public abstract class HVACListener {
    public void onFrontDefrosterChanged(boolean arg0) {
    }

    public void onRearDefrosterChanged(boolean arg0) {
    }

    public void onTemperatureInformation(float arg0, float arg1, float arg2, int arg3) {
    }

    public void onVehicleSpeed(int arg0) {
    }
}
