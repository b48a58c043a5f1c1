/*
 * Provides a single GET EndPoint: the live radio recommendations path appended to the V1 secure
 * base.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class LiveScanEndpoint extends BaseEndPoint {
    private static final String API_RECS_LIVE_RADIOS = "recs/getLiveRadioStations";

    public EndPoint liveRadios () {
        return new EndPoint(urlBaseV1Secure() + API_RECS_LIVE_RADIOS, Method.GET);
    }
}
