package com.soltavel.tis;

/**
 * Stand-in for the head unit SDK's XmTmcProvider (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class XmTmcProvider {
    public void addListener(XmTmcListener arg0, boolean arg1) {
    }

    public void removeListener(XmTmcListener arg0) {
    }
}
