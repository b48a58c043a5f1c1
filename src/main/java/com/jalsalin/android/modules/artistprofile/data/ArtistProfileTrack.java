/*
 * Immutable track entry for an artist profile, read from JSON or built directly, with an id, a
 * name, an explicit flag and three optional values: image, playback rights and version.
 */
package com.jalsalin.android.modules.artistprofile.data;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.PlaybackRights;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtistProfileTrack implements Serializable {

    @SerializedName("trackId")
    private final int mTrackId;

    @SerializedName("name")
    private final String mName;

    @SerializedName("explicitLyrics")
    private final boolean mExplicitLyrics;

    @SerializedName("image")
    @Nullable
    private final String mImage;

    /**
     * Absent rights stay null here and come out as an empty Optional from playbackRights(), so a
     * JSON null and an omitted key look the same to callers.
     */
    @SerializedName("playbackRights")
    @Nullable
    private final PlaybackRights mPlaybackRights;

    @SerializedName("version")
    @Nullable
    private final String mVersion;

    /**
     * Each Optional parameter must be non-null; an empty one becomes a null field.
     */
    public ArtistProfileTrack(int trackId,
                              String name,
                              boolean explicitLyrics,
                              Optional<String> image,
                              Optional<PlaybackRights> playbackRights,
                              Optional<String> version) {
        mTrackId = trackId;
        mName = name;
        mExplicitLyrics = explicitLyrics;
        mImage = image.orElse(null);
        mPlaybackRights = playbackRights.orElse(null);
        mVersion = version.orElse(null);
    }

    public int trackId() {
        return mTrackId;
    }

    public String name() {
        return mName;
    }

    public Optional<String> image() {
        return Optional.ofNullable(mImage);
    }

    public Optional<PlaybackRights> playbackRights() {
        return Optional.ofNullable(mPlaybackRights);
    }

    /**
     * Wraps the nullable field the same way image() and playbackRights() do.
     */
    public Optional<String> version() {
        return Optional.ofNullable(mVersion);
    }

    public boolean isExplicitLyrics() {
        return mExplicitLyrics;
    }
}
