/*
 * Holds one playable entry from a playlist response, with artist, album, artwork, preview and
 * stream-readiness details. Its responseType string can be matched against the two constants
 * below. Every field is set once in the constructor and only read afterwards through getters;
 * toString prints all thirteen fields.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public class PlayableItem {

    // The response type when returning a song
    public static final String RESPONSE_TYPE_TRACK = "TRACK";

    // The response type when returning a sweeper
    public static final String RESPONSE_TYPE_SWEEPER = "SWEEPER";

    private boolean mStreamReady;
    private String mImagePath;
    private boolean mModifyArt;
    private String mResponseType;
    private String mName;
    private long mId;
    private long mArtistId;
    private String mArtistName;
    private long mLyricsId;
    private String mPreviewPath;
    /**
     * Copied as is from the JSON "trackDuration"; 0 when PlaylistItemReader finds no such key,
     * since it reads the value with optInt.
     */
    private int mTrackDuration;
    private String mAlbum;
    private long mAlbumId;

    /**
     * The parameter order (id, name, artistId, artistName, lyricsId, previewPath, trackDuration,
     * album, albumId, responseType, isStreamReady, imagePath, isModifyArt) differs from the field
     * order. Several neighbouring parameters share a type, so swapped arguments still compile.
     * PlaylistItemReader.parsePlayListItem passes values in exactly this order. No argument is
     * checked.
     */
    public PlayableItem(long id, String name, long artistId, String artistName,
                        long lyricsId, String previewPath, int trackDuration,
                        String album, long albumId, String responseType,
                        boolean isStreamReady, String imagePath, boolean isModifyArt) {
        mResponseType = responseType;
        mStreamReady = isStreamReady;
        mImagePath = imagePath;
        mModifyArt = isModifyArt;
        mName = name;
        mId = id;
        mArtistId = artistId;
        mArtistName = artistName;
        mLyricsId = lyricsId;
        mPreviewPath = previewPath;
        mTrackDuration = trackDuration;
        mAlbum = album;
        mAlbumId = albumId;
    }

    public boolean isStreamReady() {
        return mStreamReady;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public int getTrackDuration() {
        return mTrackDuration;
    }

    public long getId() {
        return mId;
    }

    public long getLyricsId() {
        return mLyricsId;
    }

    public long getArtistId() {
        return mArtistId;
    }

    public String getPreviewPath() {
        return mPreviewPath;
    }

    public boolean isModifyArt() {
        return mModifyArt;
    }

    public String getName() {
        return mName;
    }

    public String getResponseType() {
        return mResponseType;
    }

    public String getArtistName() {
        return mArtistName;
    }


    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mStreamReady", mStreamReady)
                .field("mImagePath", mImagePath)
                .field("mModifyArt", mModifyArt)
                .field("mResponseType", mResponseType)
                .field("mName", mName)
                .field("mId", mId)
                .field("mArtistId", mArtistId)
                .field("mArtistName", mArtistName)
                .field("mLyricsId", mLyricsId)
                .field("mPreviewPath", mPreviewPath)
                .field("mTrackDuration", mTrackDuration)
                .field("mAlbum", mAlbum)
                .field("mAlbumId", mAlbumId)
                .toString();
    }
}
