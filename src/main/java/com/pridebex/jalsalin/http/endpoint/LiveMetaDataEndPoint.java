/*
 * Builds one GET EndPoint: String.format joins the V1 base with the liveMetaData/getStations path
 * and inserts stationId unencoded as the stationId query value.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class LiveMetaDataEndPoint extends BaseEndPoint {
    public EndPoint getRecentlyPlayedUrl(String stationId) {
        return new EndPoint(String.format("%sliveMetaData/getStations?stationId=%s", urlBaseV1(), stationId), Method.GET);
    }
}
