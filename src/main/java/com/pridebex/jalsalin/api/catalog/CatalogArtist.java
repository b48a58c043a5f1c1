/*
 * Holds one artist entry from a catalog JSON response, with each field bound to its JSON key for
 * Gson by @SerializedName. The getters return the fields unchanged, except that the image list
 * goes through Immutability.copy and the variety comes back wrapped in an Optional.
 */
package com.pridebex.jalsalin.api.catalog;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.Variety;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class CatalogArtist implements Entity {

    @SerializedName("artistId")
    private long mArtistId;
    @SerializedName("artistName")
    private String mArtistName;
    @SerializedName("link")
    private String mLink;
    @SerializedName("artistBio")
    private String mArtistBio;
    @SerializedName("format")
    private String mFormat;
    @SerializedName("roviImages")
    private List<String> mRoviImages;
    @SerializedName("variety")
    private Variety mVariety;

    public long getArtistId() {
        return mArtistId;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public String getLink() {
        return mLink;
    }

    public String getArtistBio() {
        return mArtistBio;
    }

    public String getFormat() {
        return mFormat;
    }

    public List<String> getRoviImages() {
        return Immutability.copy(mRoviImages);
    }

    /**
     * Optional.ofNullable turns a missing variety into an empty Optional, so callers test for
     * presence instead of checking for null.
     */
    public Optional<Variety> getVariety() {
        return Optional.ofNullable(mVariety);
    }
}
