package com.soltavel.tis;

/**
 * Stand-in for the head unit SDK's DabTmcProvider (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class DabTmcProvider {
    public void addListener(DabTmcListener arg0, boolean arg1) {
    }

    public void removeListener(DabTmcListener arg0) {
    }
}
