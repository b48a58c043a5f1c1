/*
 * Holds the raw result of a catalog search-all JSON response: one list per result kind plus a best
 * match, all bound to JSON keys by @SerializedName. CatalogResponseWrapper.wrap reads every
 * getter.
 */
package com.pridebex.jalsalin.api.catalog;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.List;

public class CatalogSearchAllResponse implements Entity {

    @SerializedName("artists")
    private List<CatalogArtist> mArtists;
    @SerializedName("bestMatch")
    private CatalogBestMatch mBestMatch;
    @SerializedName("tracks")
    private List<CatalogTrack> mTracks;
    /**
     * Read from the JSON key stations and exposed through getLiveStations.
     */
    @SerializedName("stations")
    private List<CatalogLiveStation> mLiveStations;
    @SerializedName("talkShows")
    private List<CatalogTalkShow> mTalkShows;
    @SerializedName("keywords")
    private List<CatalogSearchKeyword> mKeywords;
    @SerializedName("featuredStations")
    private List<CatalogFeaturedStation> mFeaturedStations;

    public List<CatalogArtist> artists() {
        return Immutability.copy(mArtists);
    }

    /**
     * A missing bestMatch key leaves the field null, which Optional.ofNullable turns into an empty
     * Optional.
     */
    public Optional<CatalogBestMatch> getBestMatch() {
        return Optional.ofNullable(mBestMatch);
    }

    public List<CatalogTrack> getTracks() {
        return Immutability.copy(mTracks);
    }

    public List<CatalogLiveStation> getLiveStations() {
        return Immutability.copy(mLiveStations);
    }

    public List<CatalogTalkShow> getTalksShows() {
        return Immutability.copy(mTalkShows);
    }

    public List<CatalogSearchKeyword> getKeyWords() {
        // This is the only getter here that checks for null first: when there is no keywords key,
        // it returns Collections.emptyList() instead of calling Immutability.copy.
        return null != mKeywords ? Immutability.copy(mKeywords) : Collections.emptyList();
    }

    public List<CatalogFeaturedStation> getFeaturedStations() {
        return  Immutability.copy(mFeaturedStations);
    }
}
