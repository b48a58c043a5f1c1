/*
 * Ties a card to a collection string and the FacetType it is published under, read from the
 * "collection" and "facet" keys.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;

import java.io.Serializable;

public final class PublishFacet implements Serializable {
    @SerializedName("collection")
    private final String mCollection;

    @SerializedName("facet")
    private final FacetType mFacetType;

    /**
     * Both arguments are checked with Validate.argNotNull; FacetType is an enum, and Java enums
     * are serializable, so this class can be serialized as a whole.
     */
    private PublishFacet(@NonNull String collection, @NonNull FacetType facetType) {
        Validate.argNotNull(collection, "collection");
        Validate.argNotNull(facetType, "facetType");

        mCollection = collection;
        mFacetType = facetType;
    }

    public String getCollection() {
        return mCollection;
    }

    public FacetType getFacetType() {
        return mFacetType;
    }
}
