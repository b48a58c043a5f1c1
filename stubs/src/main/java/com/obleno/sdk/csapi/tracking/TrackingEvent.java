/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.tracking;

public class TrackingEvent {
    public final String name;
    public final EventOptions options;

    public TrackingEvent(String name) {
        this(name, null);
    }

    public TrackingEvent(String name, EventOptions options) {
        this.name = name;
        this.options = options;
    }
}
