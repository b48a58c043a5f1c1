/*
 * Holds one featured station from a catalog JSON response, with its fields bound to JSON keys by
 * @SerializedName.
 */
package com.pridebex.jalsalin.api.catalog;

import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class CatalogFeaturedStation implements Entity {

    @SerializedName("id")
    private long mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("stationType")
    private String mStationType;
    @SerializedName("imagePath")
    private String mImagePath;
    /**
     * Nested artist objects are read as CatalogArtist entries, and
     * CatalogResponseWrapper.toFeaturedStations turns them into Artist values through its
     * toArtists helper.
     */
    @SerializedName("artists")
    private List<CatalogArtist> mArtists;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getStationType() {
        return mStationType;
    }

    public String getImagePath() {
        return mImagePath;
    }

    /**
     * Returns the list through Immutability.copy rather than returning the field itself.
     */
    public List<CatalogArtist> getArtists() {
        return Immutability.copy(mArtists);
    }
}
