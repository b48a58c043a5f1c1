package com.soltavel.tis;

/**
 * Stand-in for the head unit SDK's TpegProvider (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class TpegProvider {
    public void addListener(TpegListener arg0, boolean arg1) {
    }

    public void removeListener(TpegListener arg0) {
    }
}
