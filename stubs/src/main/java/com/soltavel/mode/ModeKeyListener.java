package com.soltavel.mode;

/**
 * Stand-in for the head unit SDK's ModeKeyListener (the SDK is not available): members the app
 * calls, no behaviour.
 */
public abstract class ModeKeyListener {
    public void onKey(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
    }

    public void onKeyStuck(String arg0, boolean arg1) {
    }

    public void onRSELock(int arg0) {
    }
}
