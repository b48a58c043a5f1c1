/*
 * Holds one album hit from a search reply as read-only values, filled from the JSON keys named in
 * each SerializedName, which drop the m prefix; the getters return the values unchanged.
 */
package com.pridebex.jalsalin.search.data;

import com.google.gson.annotations.SerializedName;

public class AlbumSearch {

    @SerializedName("id")
    private final int mId;

    @SerializedName("title")
    private final String mTitle;

    /**
     * A long, while the album's own id is an int, so the two ids are not interchangeable.
     */
    @SerializedName("artistId")
    private final long mArtistId;

    @SerializedName("score")
    private final float mScore;

    @SerializedName("artistName")
    private final String mArtistName;

    @SerializedName("explicitLyrics")
    private final boolean mExplicitLyrics;

    public AlbumSearch(int id, String title, long artistId, float score, String artistName, boolean explicitLyrics) {
        mId = id;
        mTitle = title;
        mArtistId = artistId;
        mScore = score;
        mArtistName = artistName;
        mExplicitLyrics = explicitLyrics;
    }

    public int getId() {
        return mId;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public boolean isExplicitLyrics() {
        return mExplicitLyrics;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getArtistId() {
        return mArtistId;
    }

    public float getScore() {
        return mScore;
    }
}
