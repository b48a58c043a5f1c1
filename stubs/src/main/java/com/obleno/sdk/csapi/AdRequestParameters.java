/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi;

public class AdRequestParameters {

    public enum OblenoProtocolType {
        VAST, DAAST
    }

    public String zoneId;
    public String zone_alias;
    public String referrer;
    public String companionZones = "";
    public String tagsArray = "";
    public String additionalCustomParameters;
    public long durationInMilliseconds;
    public String protocolVersion = "2.0";
    public String protocolAnswer;
    public OblenoProtocolType oblenoProtocolType = OblenoProtocolType.VAST;
    /** In milliseconds. */
    public int timeout = 10000;
}
