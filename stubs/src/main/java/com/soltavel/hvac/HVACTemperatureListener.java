package com.soltavel.hvac;

/**
 * Stand-in for the head unit SDK's HVACTemperatureListener (the SDK is not available): members the
 * app calls, no behaviour.
 */
public abstract class HVACTemperatureListener {
    public void onInnerTempChanged(float arg0, int arg1) {
    }

    public void onOuterTempChanged(float arg0, int arg1) {
    }
}
