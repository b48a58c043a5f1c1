/*
 * Fluent, mutable builder for SearchCategoryOption. Every flag starts false, and each enable
 * method switches one flag on and returns the same builder for chaining. build() copies the
 * current flags into a new option. Flags cannot be switched back off, and a builder may be built
 * more than once; later builds reflect any further enables.
 */
package com.pridebex.jalsalin.search;

public class SearchCategoryOptionBuilder {

    private Boolean mQueryTrack = false;
    private Boolean mQueryBundle = false;
    private Boolean mQueryArtist = false;
    private Boolean mQueryStation = false;
    private Boolean mQueryKeyword = false;
    private Boolean mQueryPodcast = false;
    private Boolean mQueryPlaylist = false;
    private Boolean mQueryTalkTheme = false;
    private Boolean mQueryTalkShows = false;
    private Boolean mQueryFeaturedStation = false;

    /**
     * Private, so instances come only from the static Builder() method.
     */
    private SearchCategoryOptionBuilder() {
    }

    public static SearchCategoryOptionBuilder Builder() {
        return new SearchCategoryOptionBuilder();
    }

    /**
     * Passes flags positionally to match the constructor's parameter order, which differs from the
     * field order here.
     */
    public SearchCategoryOption build() {
        return new SearchCategoryOption(mQueryTrack, mQueryArtist, mQueryStation, mQueryBundle, mQueryKeyword, mQueryTalkShows, mQueryPlaylist, mQueryFeaturedStation, mQueryPodcast);
    }

    public SearchCategoryOptionBuilder enableTrack() {
        mQueryTrack = true;
        return this;
    }

    public SearchCategoryOptionBuilder enableBundle() {
        mQueryBundle = true;
        return this;
    }

    public SearchCategoryOptionBuilder enableArtist() {
        mQueryArtist = true;
        return this;
    }

    /**
     * Sets the station flag, which SearchCategoryOption.map sends under the "station" key.
     */
    public SearchCategoryOptionBuilder enableLive() {
        mQueryStation = true;
        return this;
    }

    public SearchCategoryOptionBuilder enableKeyword() {
        mQueryKeyword = true;
        return this;
    }

    public SearchCategoryOptionBuilder enablePodcast() {
        mQueryPodcast = true;
        return this;
    }

    public SearchCategoryOptionBuilder enablePlaylist() {
        mQueryPlaylist = true;
        return this;
    }

    public SearchCategoryOptionBuilder enableTalkTheme() {
        mQueryTalkTheme = true;
        return this;
    }

    public SearchCategoryOptionBuilder enableTalkShows() {
        mQueryTalkShows = true;
        return this;
    }

    public SearchCategoryOptionBuilder enableFeaturedStations() {
        mQueryFeaturedStation = true;
        return this;
    }

}
