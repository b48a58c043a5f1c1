/*
 * Holds one track entry nested inside a station event: ids, title, artist, album, lyrics, show,
 * version, duration and time. Gson fills every field. Each string is exposed as an Optional, so
 * absent JSON keys become empty values. The numeric ids, duration and date are primitives, so a
 * missing key reads as 0.
 */
package com.pridebex.jalsalin.http.retrofit.history.entity;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class TrackEvent {
    @SerializedName("id")
    private final long mTrackId;
    @SerializedName("title")
    private final String mTrackTitle;
    @SerializedName("imagePath")
    private final String mImagePath;
    /**
     * The artist id is an int while the track id is a long. Album, lyrics and show ids are
     * strings, so a caller cannot compare ids of different kinds directly.
     */
    @SerializedName("artistId")
    private final int mArtistId;
    @SerializedName("artistName")
    private final String mArtistName;
    @SerializedName("albumId")
    private final String mAlbumId;
    @SerializedName("album")
    private final String mAlbum;
    @SerializedName("lyricsId")
    private final String mLyricsId;
    @SerializedName("showId")
    private final String mShowId;
    @SerializedName("showName")
    private final String mShowName;
    @SerializedName("version")
    private final String mVersion;
    @SerializedName("duration")
    private final int mDuration;
    @SerializedName("date")
    private final long mDate;
    @SerializedName("dateString")
    private final String mDateString;

    /**
     * Nothing in this class calls the private constructor. Instances come from Gson, which fills
     * the final fields directly.
     */
    private TrackEvent(long trackId, String trackTitle, String imagePath, int artistId, String artistName,
                       String albumId, String album, String lyricsId, String showId, String showName,
                       String version, int duration, long date, String dateString) {
        mTrackId = trackId;
        mTrackTitle = trackTitle;
        mImagePath = imagePath;
        mArtistId = artistId;
        mArtistName = artistName;
        mAlbumId = albumId;
        mAlbum = album;
        mLyricsId = lyricsId;
        mShowId = showId;
        mShowName = showName;
        mVersion = version;
        mDuration = duration;
        mDate = date;
        mDateString = dateString;
    }

    /**
     * There is no Optional here, so a track with no "id" in the JSON returns 0 and cannot be told
     * apart from an id of 0.
     */
    public long getTrackId() {
        return mTrackId;
    }

    public Optional<String> getTrackTitle() {
        return Optional.ofNullable(mTrackTitle);
    }

    public Optional<String> getImagePath() {
        return Optional.ofNullable(mImagePath);
    }

    public int getArtistId() {
        return mArtistId;
    }

    public Optional<String> getArtistName() {
        return Optional.ofNullable(mArtistName);
    }

    public Optional<String> getAlbumId() {
        return Optional.ofNullable(mAlbumId);
    }

    public Optional<String> getAlbum() {
        return Optional.ofNullable(mAlbum);
    }

    public Optional<String> getLyricsId() {
        return Optional.ofNullable(mLyricsId);
    }

    public Optional<String> getShowId() {
        return Optional.ofNullable(mShowId);
    }

    public Optional<String> getShowName() {
        return Optional.ofNullable(mShowName);
    }

    public Optional<String> getVersion() {
        return Optional.ofNullable(mVersion);
    }

    /**
     * Returns the raw "duration" number from the JSON. No unit is applied or converted here.
     */
    public int getDuration() {
        return mDuration;
    }

    public long getDate() {
        return mDate;
    }

    public Optional<String> getDateString() {
        return Optional.ofNullable(mDateString);
    }
}
