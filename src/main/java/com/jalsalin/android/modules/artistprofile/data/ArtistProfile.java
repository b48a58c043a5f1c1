/*
 * Immutable aggregate for one artist, read from JSON or built directly: the artist, an optional
 * latest release, albums, tracks, optional related artists and stations, and a bio flag. Optional
 * inputs are stored as nullable fields. The accessors turn them back into an Optional or, for the
 * two optional lists, into an empty list, so callers need no null checks for those.
 */
package com.jalsalin.android.modules.artistprofile.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class ArtistProfile implements Serializable {

    @SerializedName("artist")
    private final ArtistInfo mArtist;

    @SerializedName("latestRelease")
    @Nullable
    private final Album mLatestRelease;

    @SerializedName("albums")
    private final List<Album> mAlbums;

    @SerializedName("tracks")
    private final List<ArtistProfileTrack> mTracks;

    @SerializedName("relatedTo")
    @Nullable
    private final List<ArtistInfo> mRelatedArtists;

    @SerializedName("popularOnStations")
    @Nullable
    private final List<PopularOnLive> mPopularOnLiveStations;

    @SerializedName("hasBio")
    private final boolean mHasBio;

    public ArtistProfile(Optional<Album> latestRelease,
                         ArtistInfo artist,
                         List<Album> albums,
                         List<ArtistProfileTrack> tracks,
                         Optional<List<ArtistInfo>> relatedArtists,
                         Optional<List<PopularOnLive>> popularOnLiveStations,
                         boolean hasBio) {
        // All three Optional parameters must be non-null; empty ones are stored as null.
        mLatestRelease = latestRelease.orElse(null);
        mArtist = artist;
        mAlbums = albums;
        mTracks = tracks;
        mRelatedArtists = relatedArtists.orElse(null);
        mPopularOnLiveStations = popularOnLiveStations.orElse(null);
        mHasBio = hasBio;
    }

    public Optional<Album> latestRelease() {
        return Optional.ofNullable(mLatestRelease);
    }

    public ArtistInfo artist() {
        return mArtist;
    }

    /**
     * albums and tracks get no empty-list fallback; they return whatever was stored.
     */
    public List<Album> albums() {
        return mAlbums;
    }

    public List<ArtistProfileTrack> tracks() {
        return mTracks;
    }

    public List<ArtistInfo> relatedArtists() {
        // A missing "relatedTo" list comes back as Collections.emptyList(), which is immutable, so
        // adding to the result throws.
        return Optional.ofNullable(mRelatedArtists).orElse(Collections.emptyList());
    }

    public List<PopularOnLive> popularOnLiveStations() {
        return Optional.ofNullable(mPopularOnLiveStations).orElse(Collections.emptyList());
    }

    public boolean hasBio() {
        return mHasBio;
    }
}
