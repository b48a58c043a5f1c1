/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Reports an ad's playback to its tracking URLs; no ad plays, so nothing is sent. */
public class EventTracker {

    /** The tracking URLs by kind: impressions, and the other events by their VAST name. */
    public static class Events {
        public final ArrayList<VastTracker> impressions = new ArrayList<>();
        public final Map<String, Object> trackingEvents = new HashMap<>();
    }

    public final Events events = new Events();

    public EventTracker(EventTrackerInfo info) {
        if (info.impressionUrl != null) {
            events.impressions.add(new VastTracker("impression", info.impressionUrl));
        }
    }

    public void trackImpression(TrackingEvent event) {
    }

    public void trackCreativeView(TrackingEvent event) {
    }

    public void trackClick(TrackingEvent event) {
    }

    public void trackStart(TrackingEvent event) {
    }

    public void trackFirstQuartile(TrackingEvent event) {
    }

    public void trackMidpoint(TrackingEvent event) {
    }

    public void trackThirdQuartile(TrackingEvent event) {
    }

    public void trackComplete(TrackingEvent event) {
    }

    public void trackReport(TrackingEvent event) {
    }

    public void trackCustomClick(TrackingEvent event) {
    }
}
