package com.pridebex.jalsalin.api.catalog;

import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson: a search keyword of the catalog, with its id, name, description, image and link.
 */
public class CatalogSearchKeyword implements Entity {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("img")
    private String mImageUrl;
    @SerializedName("link")
    private String mLink;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLink() {
        return mLink;
    }
}
