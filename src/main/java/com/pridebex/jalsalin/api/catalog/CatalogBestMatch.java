/*
 * Holds the best match of a catalog search as two JSON-bound strings: the object type and its id.
 */
package com.pridebex.jalsalin.api.catalog;

import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;

public class CatalogBestMatch implements Entity {

    @SerializedName("objType")
    private String mMatchType;
    @SerializedName("id")
    private String mId;

    public String getType() {
        return mMatchType;
    }

    public String getId() {
        return mId;
    }

}
