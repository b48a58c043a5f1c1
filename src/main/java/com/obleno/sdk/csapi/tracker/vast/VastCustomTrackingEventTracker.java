/*
 * Marks a VastTracker as a custom tracking-event tracker; toString prints the name and url handed
 * to VastTracker under this label.
 */
package com.obleno.sdk.csapi.tracker.vast;

import com.obleno.sdk.csapi.tracker.VastTracker;

public class VastCustomTrackingEventTracker extends VastTracker {
    public VastCustomTrackingEventTracker(String name, String url) {
        super(name, url);
    }
    @Override public String toString() {
        return "VastCustomTrackingEventTracker [" + name + " , " + url + "]";
    }
}
