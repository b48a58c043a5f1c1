package com.soltavel.regulation;

import android.content.ComponentName;

/**
 * Stand-in for the head unit SDK's RegulationActivityInfo (the SDK is not available): members the
 * app calls, no behaviour.
 */
public class RegulationActivityInfo {
    public RegulationActivityInfo(ComponentName arg0, int arg1) {
    }
}
