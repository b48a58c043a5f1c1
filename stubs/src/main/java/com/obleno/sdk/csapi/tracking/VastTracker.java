/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.tracking;

public class VastTracker extends com.obleno.sdk.csapi.tracker.VastTracker {
    public VastTracker(String name, String url) {
        super(name, url);
    }
}
