package com.pridebex.jalsalin.api;

/**
 * One row of the cached station-genre relation: a station, one of its genres and the station's
 * sort order within that genre.
 */
public class LiveStationGenre implements Entity {

    private static final long serialVersionUID = 1L;

    private final int mStationId;
    private final int mGenreId;
    private final int mSortOrder;

    public LiveStationGenre(final int stationId, final int genreId, final int sortOrder) {
        mStationId = stationId;
        mGenreId = genreId;
        mSortOrder = sortOrder;
    }

    public int getStationId() {
        return mStationId;
    }

    public int getGenreId() {
        return mGenreId;
    }

    public int getSortOrder() {
        return mSortOrder;
    }
}
