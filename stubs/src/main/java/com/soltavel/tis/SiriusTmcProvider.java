package com.soltavel.tis;

/**
 * Stand-in for the head unit SDK's SiriusTmcProvider (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class SiriusTmcProvider {
    public void addListener(SiriusTmcListener arg0, boolean arg1) {
    }

    public void removeListener(SiriusTmcListener arg0) {
    }
}
