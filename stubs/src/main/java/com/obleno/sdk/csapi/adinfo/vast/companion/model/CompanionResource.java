/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.vast.companion.model;

import java.util.ArrayList;

/** A companion banner of an ad: its URL, its VAST resource type and tracking URLs. */
public class CompanionResource {
    private final String url;
    private final String resourceType;
    private final ArrayList<String> tracking = new ArrayList<>();

    public CompanionResource(String url, String resourceType) {
        this.url = url;
        this.resourceType = resourceType;
    }

    public String getUrl() {
        return url;
    }

    public String getResourceType() {
        return resourceType;
    }

    public ArrayList<String> getTracking() {
        return tracking;
    }
}
