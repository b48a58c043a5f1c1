/*
 * Holds which result kinds a catalog search-all request includes and the page size it asks for, as
 * private fields read through getters. The Boolean getters box primitive fields, so they never
 * return null.
 */
package com.pridebex.jalsalin.utils;

/**
 * What a catalog "search all" asks for: by default every kind of result, best match first, in
 * pages of DEFAULT_MAX_ROWS.
 */
public class SearchAllOptions {

    public static final int DEFAULT_MAX_ROWS = 10;

    /**
     * Every kind flag starts true, so a new instance asks for all nine kinds, best match included.
     */
    private boolean mBestMatch = true;
    private boolean mArtist = true;
    private boolean mBundle = true;
    private boolean mFeaturedStation = true;
    private boolean mKeyword = true;
    private boolean mStation = true;
    private boolean mTalkShows = true;
    private boolean mTalkTheme = true;
    private boolean mTrack = true;
    /**
     * Page size the request carries, 10 rows unless changed.
     */
    private int mMaxRows = DEFAULT_MAX_ROWS;

    public Boolean getIsBestMatch() {
        return mBestMatch;
    }

    public Boolean getIsArtist() {
        return mArtist;
    }

    public Boolean getIsBundle() {
        return mBundle;
    }

    public Boolean getIsFeaturedStation() {
        return mFeaturedStation;
    }

    public Boolean getIsKeyword() {
        return mKeyword;
    }

    public Boolean getIsStation() {
        return mStation;
    }

    public Boolean getIsTalkShows() {
        return mTalkShows;
    }

    public Boolean getIsTalkTheme() {
        return mTalkTheme;
    }

    public Boolean getIsTrack() {
        return mTrack;
    }

    public int getMaxRows() {
        return mMaxRows;
    }
}
