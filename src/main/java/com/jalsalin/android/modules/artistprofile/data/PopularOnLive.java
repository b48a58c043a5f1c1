/*
 * Immutable station entry that ArtistProfile lists under "popularOnStations", holding a station
 * id, a name, a description and an optional image.
 */
package com.jalsalin.android.modules.artistprofile.data;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopularOnLive implements Serializable {

    @SerializedName("stationId")
    private final int mStationId;

    @SerializedName("stationName")
    private final String mStationName;

    /**
     * description has no Nullable marker and is returned as stored, unlike image.
     */
    @SerializedName("description")
    private final String mDescription;

    @SerializedName("image")
    @Nullable
    private final String mImage;

    public PopularOnLive(int stationId, String stationName, String description, Optional<String> image) {
        mStationId = stationId;
        mStationName = stationName;
        mDescription = description;
        // image must be a non-null Optional; an empty one stores null, which image() maps back to
        // an empty Optional.
        mImage = image.orElse(null);
    }

    public int stationId() {
        return mStationId;
    }

    public String stationName() {
        return mStationName;
    }

    public String description() {
        return mDescription;
    }

    public Optional<String> image() {
        return Optional.ofNullable(mImage);
    }
}
