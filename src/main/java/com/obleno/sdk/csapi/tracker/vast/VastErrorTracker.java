/*
 * Marks a VastTracker as an error tracker. The two-argument constructor delegates with useMacros
 * false, and both hand only name and url to VastTracker for toString.
 */
package com.obleno.sdk.csapi.tracker.vast;

import com.obleno.sdk.csapi.tracker.VastTracker;

public class VastErrorTracker extends VastTracker {
    public VastErrorTracker(String name, String url) {
        this(name, url, false);
    }

    public VastErrorTracker(String name, String url, boolean useMacros) {
        super(name, url);
    }
    @Override public String toString() {
        return "VastErrorTracker [" + name + " , " + url + "]";
    }
}
