package com.soltavel.mode;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's ModeManager (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class ModeManager {
    public ModeManager(Context arg0) {
    }

    public void registerModeKeyListener(ModeKeyListener arg0) {
    }

    public void unregisterModeKeyListener(ModeKeyListener arg0) {
    }
}
