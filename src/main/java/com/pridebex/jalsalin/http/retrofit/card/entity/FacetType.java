/*
 * Lists the facet kinds, each read from the JSON string in its annotation, so "facets/decades"
 * becomes DECADES.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import com.google.gson.annotations.SerializedName;

public enum FacetType {
    @SerializedName("facets/genre-playlists")
    GENRE_PLAYLISTS,
    @SerializedName("facets/perfect-for")
    PERFECT_FOR,
    @SerializedName("facets/featured-playlists")
    FEATURED_PLAYLISTS,
    @SerializedName("facets/decades")
    DECADES
}
