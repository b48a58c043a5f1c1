/*
 * Immutable track metadata mapped by Gson, with plain getters for ids, names and duration and
 * Optional wrappers for the two nullable fields. Playback rights and version arrive in the
 * constructor as Optionals, are stored unwrapped as nullable fields, and are wrapped again by
 * their accessors.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.PlaybackRights;
import com.google.gson.annotations.SerializedName;

public final class Content {
    @SerializedName("id")
    private final Integer mId;

    @SerializedName("title")
    private final String mTitle;

    @SerializedName("duration")
    private final Integer mDuration;

    @SerializedName("artistId")
    private final Integer mArtistId;

    @SerializedName("artistName")
    private final String mArtistName;

    @SerializedName("albumId")
    private final Integer mAlbumId;

    @SerializedName("albumName")
    private final String mAlbumName;

    @SerializedName("lyricsId")
    private final Integer mLyricsId;

    /**
     * Null when the constructor was given an empty Optional or the JSON lacked the key; read it
     * through playbackRights() instead of the field.
     */
    @Nullable
    @SerializedName("playbackRights")
    private final PlaybackRights mPlaybackRights;

    @Nullable
    @SerializedName("version")
    private final String mVersion;

    public Content(Integer id, String title, Integer duration, Integer artistId,
                   String artistName, Integer albumId, String albumName, Integer lyricsId,
                   Optional<PlaybackRights> playbackRights,
                   Optional<String> version) {
        mId = id;
        mTitle = title;
        mDuration = duration;
        mArtistId = artistId;
        mArtistName = artistName;
        mAlbumId = albumId;
        mAlbumName = albumName;
        mLyricsId = lyricsId;
        // Empty Optionals become null here; the Optional arguments themselves must not be null, or
        // orElse cannot be called on them.
        mPlaybackRights = playbackRights.orElse(null);
        mVersion = version.orElse(null);
    }

    public Integer getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public Integer getArtistId() {
        return mArtistId;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public Integer getAlbumId() {
        return mAlbumId;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public Integer getLyricsId() {
        return mLyricsId;
    }

    /**
     * Wraps the stored field on every call, so an absent value comes back as an empty Optional and
     * never as null.
     */
    public Optional<PlaybackRights> playbackRights() {
        return Optional.ofNullable(mPlaybackRights);
    }

    public Optional<String> version() {
        return Optional.ofNullable(mVersion);
    }
}
