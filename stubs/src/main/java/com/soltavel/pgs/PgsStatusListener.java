package com.soltavel.pgs;

/**
 * Stand-in for the head unit SDK's PgsStatusListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class PgsStatusListener {
    public void onGuideState(int arg0) {
    }

    public void onOptionState(PgsOption arg0) {
    }

    public void onPgsState(int arg0) {
    }

    public void onRearCameraReady() {
    }

    public void onRearViewStatusChanged(boolean arg0) {
    }
}
