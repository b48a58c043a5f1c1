package com.soltavel.regulation;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's RegulationActivityManager (the SDK is not available): members
 * the app calls, no behaviour.
 */
public class RegulationActivityManager {
    public RegulationActivityManager() {
    }

    public void addListener(RegulationStatusListener arg0) {
    }

    public static RegulationActivityManager getInstance(Context arg0) {
        return new RegulationActivityManager();
    }

    public int getStatus() {
        return 0;
    }

    public void register(RegulationActivityInfo arg0, RegulationTerminate arg1) {
    }

    public void removeListener(RegulationStatusListener arg0) {
    }

    public void unregister(RegulationActivityInfo arg0) {
    }
}
