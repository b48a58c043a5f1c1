/*
 * Holds a JSON response of similar artists, bound from the key similarArtists, plus a duration
 * kept as a nullable Integer so that a missing key stays null.
 */
package com.pridebex.jalsalin.api.catalog;

import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class CatalogResponse implements Entity {

    @SerializedName("similarArtists")
    private List<CatalogArtist> artists;
    @SerializedName("duration")
    private Integer duration;

    public Integer getDuration() {
        return duration;
    }

    public List<CatalogArtist> getArtists() {
        return Immutability.copy(artists);
    }
}
