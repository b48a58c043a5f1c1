package com.soltavel.tis;

/**
 * Stand-in for the head unit SDK's RdsTmcProvider (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class RdsTmcProvider {
    public void addListener(RdsTmcListener arg0, boolean arg1) {
    }

    public void removeListener(RdsTmcListener arg0) {
    }
}
