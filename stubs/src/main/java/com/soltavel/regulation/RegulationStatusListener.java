package com.soltavel.regulation;

/**
 * Stand-in for the head unit SDK's RegulationStatusListener (the SDK is not available): members
 * the app calls, no behaviour.
 */
public abstract class RegulationStatusListener {
    public void onStatusChanged(int arg0) {
    }
}
