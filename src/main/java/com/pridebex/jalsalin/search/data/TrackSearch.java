/*
 * Holds one track hit. The core values are public final fields set once in the constructor.
 * Playback rights and version are private, may be null, and are read only through accessors that
 * return an Optional.
 */
package com.pridebex.jalsalin.search.data;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.PlaybackRights;
import com.google.gson.annotations.SerializedName;

public class TrackSearch {

    public final long id;

    public final String title;

    public final long artistId;

    public final String artistName;

    public final String albumName;

    public final float rank;

    public final float score;

    public final boolean explicitLyrics;

    /**
     * The SerializedName keys let the JSON use playbackRights and version without the m prefix.
     */
    @SerializedName("playbackRights")
    @Nullable
    private final PlaybackRights mPlaybackRights;

    @SerializedName("version")
    @Nullable
    private final String mVersion;

    public TrackSearch(long id, String title, long artistId, String artistName, String albumName, float rank,
                       float score, boolean explicitLyrics, PlaybackRights playbackRights, String version) {
        this.id = id;
        this.title = title;
        this.artistId = artistId;
        this.artistName = artistName;
        this.albumName = albumName;
        this.rank = rank;
        this.score = score;
        this.explicitLyrics = explicitLyrics;
        mPlaybackRights = playbackRights;
        mVersion = version;
    }

    public Optional<PlaybackRights> playbackRights() {
        return Optional.ofNullable(mPlaybackRights);
    }


    /**
     * Empty when mVersion is null; otherwise holds the version string unchanged.
     */
    public Optional<String> version() {
        return Optional.ofNullable(mVersion);
    }
}
