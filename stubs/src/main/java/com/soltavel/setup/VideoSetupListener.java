package com.soltavel.setup;

/**
 * Stand-in for the head unit SDK's VideoSetupListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class VideoSetupListener {
    public void onAspectRatioChanged(int arg0) {
    }

    public void onBrightChanged(int arg0) {
    }

    public void onColorChanged(int arg0) {
    }

    public void onContrastChanged(int arg0) {
    }

    public void onDimChanged(int arg0) {
    }

    public void onError(int arg0) {
    }

    public void onIlluminateStatusChanged(boolean arg0) {
    }

    public void onScreenOnChanged(boolean arg0) {
    }

    public void onTintChanged(int arg0) {
    }
}
