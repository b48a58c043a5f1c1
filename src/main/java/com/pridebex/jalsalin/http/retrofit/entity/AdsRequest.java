/*
 * Immutable request body whose four fields Gson writes under the keys stationId, host, playedFrom
 * and stationType; it has no getters, so it is only built and then serialized.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public final class AdsRequest {

    @SerializedName("stationId")
    private final String mStationId;

    @SerializedName("host")
    private final String mHost;

    @SerializedName("playedFrom")
    private final int mPlayerFrom;

    @SerializedName("stationType")
    private final String mStationType;

    /**
     * Intended values for stationType, but the constructor accepts any string and does not check
     * against them.
     */
    public static final String STATION_TYPE_RADIO = "RADIO";
    public static final String STATION_TYPE_PODCAST = "PODCAST";
    public static final String STATION_TYPE_COLLECTION = "COLLECTION";

    public AdsRequest(String stationId, String host, int playerFrom, String stationType) {
        mStationId = stationId;
        mHost = host;
        mPlayerFrom = playerFrom;
        mStationType = stationType;
    }
}
