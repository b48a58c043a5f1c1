/*
 * Marks a VastTracker as a click tracker; toString prints the name and url handed to VastTracker.
 */
package com.obleno.sdk.csapi.tracker.vast;

import com.obleno.sdk.csapi.tracker.VastTracker;

public class VastClickTracker extends VastTracker {
    public VastClickTracker(String name, String url) {
        super(name, url);
    }
    @Override public String toString() {
        return "VastClickTracker [" + name + " , " + url + "]";
    }
}
