/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.tracking;

import java.util.ArrayList;

/** The tracking URLs of one ad. */
public class EventTrackerInfo {
    public String clickThrough;
    public ArrayList<String> clickTracking;
    public ArrayList<String> customClicks;
    public ArrayList<String> additionalUrls;
    public String errorUrl;
    public String impressionUrl;
    public ArrayList<String> trackingEvents;
    public ArrayList<String> companionTracking;
}
