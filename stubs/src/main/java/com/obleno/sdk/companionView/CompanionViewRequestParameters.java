/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.companionView;

/** Which zone a companion banner view shows, and the zone it falls back to. */
public class CompanionViewRequestParameters {
    public String zoneId;
    public String viewId;
    public String fallbackZoneId;
    public boolean alwaysDisplayAds;

    public static CompanionViewRequestParameters createRequestParameters(String zoneId, String viewId,
                                                                         boolean alwaysDisplayAds) {
        CompanionViewRequestParameters parameters = new CompanionViewRequestParameters();
        parameters.zoneId = zoneId;
        parameters.viewId = viewId;
        parameters.alwaysDisplayAds = alwaysDisplayAds;
        return parameters;
    }
}
