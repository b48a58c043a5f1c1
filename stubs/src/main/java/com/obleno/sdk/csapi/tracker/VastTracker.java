/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.tracker;

/** A named VAST tracking URL. */
public class VastTracker {
    public final String name;
    public final String url;

    public VastTracker(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VastTracker [" + name + " , " + url + "]";
    }
}
