/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.advertising;

/** Base of the SDK's trackers: the user agent they send. */
public class AdTrackerBase {
    protected String userAgent = System.getProperty("http.agent", "");
}
