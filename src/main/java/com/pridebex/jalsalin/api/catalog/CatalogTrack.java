/*
 * Holds one track from a catalog search response, with each field bound to its JSON key by
 * @SerializedName and returned unchanged by its getter. It carries numeric ids for the artist,
 * album, track and lyrics alongside display strings for the title, artist and album.
 */
package com.pridebex.jalsalin.api.catalog;

import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.PlaybackRights;
import com.google.gson.annotations.SerializedName;

public class CatalogTrack implements Entity {

    @SerializedName("artistId")
    private long mArtistId;
    @SerializedName("albumId")
    private long mAlbumId;
    @SerializedName("trackId")
    private long mTrackId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("artist")
    private String mArtist;
    @SerializedName("album")
    private String mAlbum;
    @SerializedName("previewPath")
    private String mPreviewPath;
    /**
     * Stored as a double, so fractional durations from the JSON are kept; a missing key leaves the
     * value at 0.
     */
    @SerializedName("trackDuration")
    private double mTrackDuration;
    /**
     * A missing explicitLyrics key leaves the Java default false, and missing id keys likewise
     * leave 0.
     */
    @SerializedName("explicitLyrics")
    private boolean mExplicitLyrics;
    @SerializedName("lyricsId")
    private long mLyricsId;
    @SerializedName("imagePath")
    private String mImagePath;
    @SerializedName("playbackRights")
    private PlaybackRights mPlaybackRights;

    public long getArtistId() {
        return mArtistId;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public long getTrackId() {
        return mTrackId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getArtist() {
        return mArtist;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public String getPreviewPath() {
        return mPreviewPath;
    }

    public double getTrackDuration() {
        return mTrackDuration;
    }

    public boolean isExplicitLyrics() {
        return mExplicitLyrics;
    }

    public long getLyricsId() {
        return mLyricsId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    /**
     * Returns the nested PlaybackRights object itself, which is null when the JSON had no
     * playbackRights key.
     */
    public PlaybackRights getPlaybackRights() {
        return mPlaybackRights;
    }

}
