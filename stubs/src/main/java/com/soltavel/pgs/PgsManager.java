package com.soltavel.pgs;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's PgsManager (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class PgsManager {
    public PgsManager(Context arg0) {
    }

    public void registerPgsStatusListener(PgsStatusListener arg0) {
    }

    public void unregisterPgsStatusListener(PgsStatusListener arg0) {
    }
}
