/*
 * Serializable live station result: "total" maps to the count and "hits" to the station list,
 * which getLiveStations returns as a read-only view.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class LiveStationsResponse implements Serializable {

    @SerializedName("total")
    private int mTotal;
    @SerializedName("hits")
    private List<LiveStation> mLiveStation;

    public int getTotal() {
        return mTotal;
    }

    public List<LiveStation> getLiveStations() {
        return Collections.unmodifiableList(mLiveStation);
    }
}
