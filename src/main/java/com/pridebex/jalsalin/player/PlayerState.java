/*
 * Holds one snapshot of the player: the current track and track list, which station or playable
 * source is loaded, its metadata, scan, buffering and loading flags, the playback state, the
 * source type and the backend. Every field is final and is set once by the private constructor, so
 * a changed state is a new object made through Builder, which copies an existing state, takes
 * setter overrides and calls build(). The station accessors prefer mStationWithTrack over the
 * three separate station fields, and hasLiveStation, hasCustomRadio, hasTalk, isHaveStation and
 * station() all work from those accessors.
 */
package com.pridebex.jalsalin.player;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendSource;
import com.pridebex.jalsalin.player.legacy.player.streaming.SourceType;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.util.Collections;
import java.util.List;

public class PlayerState {

    /**
     * Starting state with no track, an empty list, no station, source or metadata, all flags
     * false, PlaybackState.EMPTY, the Generic source type and the device backend. Builder's only
     * constructor copies a state, so a fresh state is made with new Builder(ZERO).
     */
    public static final PlayerState ZERO = new PlayerState(Optional.empty(), Collections.emptyList(), null, null, null, null, null, null,
            false, false, PlaybackState.EMPTY, SourceType.Generic, false, false, PlayerBackendSource.DevicePlayerBackend);

    private final Optional<Track> mCurrentTrack;
    private final List<Track> mTracksList;
    private final CustomStation mCustomStation;
    private final LiveStation mLiveStation;
    private final TalkStation mTalkStation;
    /**
     * When set, this decides what currentRadio, currentLiveStation and currentTalk return, and the
     * separate station fields below are ignored.
     */
    private final StationWithTrack mStationWithTrack;
    private final PlaybackSourcePlayable mPlaybackSourcePlayable;
    private final MetaData mCurrentMetaData;
    private final boolean mHasScanAvailable;
    private final boolean mIsScanning;
    private final PlaybackState mPlaybackState;
    private final SourceType mSourceType;
    private final boolean mIsBuffering;
    private final boolean mIsLoadingTracks;
    private final PlayerBackendSource mPlayerBackendSource;

    private PlayerState(final Optional<Track> currentTrack, final List<Track> tracksList,
            final CustomStation customStation,
            final LiveStation liveStation, final TalkStation talkStation,
            final StationWithTrack stationWithTrack,
            final PlaybackSourcePlayable playbackSourcePlayable,
            final MetaData currentMetaData,
            final boolean hasScanAvailable, final boolean isScanning,
            final PlaybackState playbackState, final SourceType sourceType,
            final boolean isBuffering,
            final boolean isLoadingTracks,
            final PlayerBackendSource playerBackendSource) {

        // Only these two arguments are checked, so every other reference field may hold null and
        // the getters return it as is.
        Validate.argNotNull(playbackState, "playbackState");
        Validate.argNotNull(sourceType, "sourceType");

        mCurrentTrack = currentTrack;
        mTracksList = tracksList;
        mCustomStation = customStation;
        mLiveStation = liveStation;
        mTalkStation = talkStation;
        mStationWithTrack = stationWithTrack;
        mPlaybackSourcePlayable = playbackSourcePlayable;
        mCurrentMetaData = currentMetaData;
        mHasScanAvailable = hasScanAvailable;
        mIsScanning = isScanning;
        mPlaybackState = playbackState;
        mSourceType = sourceType;
        mIsBuffering = isBuffering;
        mIsLoadingTracks = isLoadingTracks;
        mPlayerBackendSource = playerBackendSource;
    }

    public Optional<Track> currentTrack() {
        return mCurrentTrack;
    }

    public List<Track> tracksList() {
        return mTracksList;
    }

    public Optional<Song> currentSong() {
        return currentTrack().flatMap(Track::getSong);
    }

    public Optional<Episode> currentEpisode() {
        return currentTrack().flatMap(Track::getEpisode);
    }

    @Deprecated
    public CustomStation currentRadio() {
        // convert takes one function per station kind and applies the one that matches, so this
        // returns null when the station is of another kind. For example, if mStationWithTrack
        // holds a talk station, this gives null even when mCustomStation is set.
        return mStationWithTrack != null ? mStationWithTrack.getStation().convert(liveStation -> null, station -> station, talkStation -> null) : mCustomStation;
    }

    @Deprecated
    public LiveStation currentLiveStation() {
        // Same selection as currentRadio, keeping only the live-station case.
        return mStationWithTrack != null ? mStationWithTrack.getStation().convert(liveStation -> liveStation, station -> null, talkStation -> null) : mLiveStation;
    }

    @Deprecated
    public TalkStation currentTalk() {
        // Same selection as currentRadio, keeping only the talk case.
        return mStationWithTrack != null ? mStationWithTrack.getStation().convert(liveStation -> null, station -> null, talkStation -> talkStation) : mTalkStation;
    }

    @Deprecated
    public boolean hasLiveStation() {
        return currentLiveStation() != null;
    }

    @Deprecated
    public boolean hasCustomRadio() {
        return currentRadio() != null;
    }

    @Deprecated
    public boolean hasTalk() {
        return currentTalk() != null;
    }


    @Deprecated
    public boolean hasContent() {
        // True also for a playback source playable with no station at all, which isHaveStation
        // does not count.
        return hasLiveStation() || hasCustomRadio() || hasTalk() || mStationWithTrack != null || mPlaybackSourcePlayable != null;
    }

    /**
     * Deprecated: please use metaData() in new code.
     */
    @Deprecated
    public MetaData currentMetaData() {
        return mCurrentMetaData;
    }

    /**
     * Wraps the nullable field, so new code can check for presence instead of comparing with null.
     */
    public Optional<MetaData> metaData() {
        return Optional.ofNullable(mCurrentMetaData);
    }

    public boolean hasScanAvailable() {
        return mHasScanAvailable;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public PlaybackState playbackState() {
        return mPlaybackState;
    }

    public SourceType sourceType() {
        return mSourceType;
    }

    @Deprecated
    public boolean isPlaying() {
        // Delegates to PlaybackState rather than storing a separate flag, so it cannot disagree
        // with playbackState().
        return mPlaybackState.isPlaying();
    }

    public boolean isBuffering() {
        return mIsBuffering;
    }

    public boolean isLoadingTracks() { return mIsLoadingTracks; }

    /**
     * Covers only the three station kinds; a state holding just a PlaybackSourcePlayable gives
     * false here.
     */
    public boolean isHaveStation() {
        return hasLiveStation() || hasCustomRadio() || hasTalk();
    }

    public Optional<Station> station() {
        // Picks by priority live, then custom, then talk, and returns empty when none is present.
        // Each branch runs its accessor twice, once for the check and once for the value.
        return Optional.ofNullable(hasLiveStation() ? currentLiveStation() : hasCustomRadio() ? currentRadio() : hasTalk() ? currentTalk() : null);
    }

    public Optional<StationWithTrack> stationWithTrack() {
        return Optional.ofNullable(mStationWithTrack);
    }

    public Optional<PlaybackSourcePlayable> playbackSourcePlayable() {
        return Optional.ofNullable(mPlaybackSourcePlayable);
    }

    public PlayerBackendSource playerBackendSource() {
        return mPlayerBackendSource;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mCurrentTrack", mCurrentTrack)
                .field("mCustomStation", mCustomStation)
                .field("mLiveStation", mLiveStation)
                .field("mTalkStation", mTalkStation)
                .field("mStationWithTrack", mStationWithTrack)
                .field("mPlaybackSourcePlayable", mPlaybackSourcePlayable)
                .field("mCurrentMetaData", mCurrentMetaData)
                .field("mHasScanAvailable", mHasScanAvailable)
                .field("mIsScanning", mIsScanning)
                .field("mPlaybackState", mPlaybackState)
                .field("mIsBuffering", mIsBuffering)
                .field("mIsLoadingTracks", mIsLoadingTracks)
                .field("mPlayerBackendSource", mPlayerBackendSource)
                .toString();
    }

    /**
     * Collects field values for a new PlayerState. Each setter returns this so calls can be
     * chained, and only build() runs the null checks.
     */
    public static final class Builder {

        private Optional<Track> mCurrentTrack;
        private List<Track> mTracksList = Collections.emptyList();
        private CustomStation mCustomStation;
        private LiveStation mLiveStation;
        private TalkStation mTalkStation;
        private StationWithTrack mStationWithTrack;
        private PlaybackSourcePlayable mPlaybackSourcePlayable;
        private MetaData mCurrentMetaData;
        private boolean mHasScanAvailable;
        private boolean mIsScanning;
        private PlaybackState mPlaybackState;
        private SourceType mSourceType;
        private boolean mIsBuffering;
        private boolean mIsLoadingTracks;
        private PlayerBackendSource mPlayerBackendSource;

        public Builder(PlayerState playerState) {
            mCurrentTrack = playerState.mCurrentTrack;
            mTracksList = playerState.mTracksList;
            mCustomStation = playerState.mCustomStation;
            mLiveStation = playerState.mLiveStation;
            mTalkStation = playerState.mTalkStation;
            mStationWithTrack = playerState.mStationWithTrack;
            mPlaybackSourcePlayable = playerState.mPlaybackSourcePlayable;
            mCurrentMetaData = playerState.mCurrentMetaData;
            mHasScanAvailable = playerState.mHasScanAvailable;
            mIsScanning = playerState.mIsScanning;
            mPlaybackState = playerState.mPlaybackState;
            mSourceType = playerState.mSourceType;
            mIsBuffering = playerState.mIsBuffering;
            mIsLoadingTracks = playerState.mIsLoadingTracks;
            mPlayerBackendSource = playerState.mPlayerBackendSource;
        }

        public Builder setCurrentTrack(Optional<Track> currentTrack) {
            mCurrentTrack = currentTrack;
            return this;
        }

        public Builder setTracksList(List<Track> tracksList) {
            // Stores a read-only view, not a copy: later changes to the caller's list still show
            // through, and a null list throws at this call.
            mTracksList = Collections.unmodifiableList(tracksList);
            return this;
        }

        public Builder setCustomStation(CustomStation customStation) {
            mCustomStation = customStation;
            return this;
        }

        public Builder setLiveStation(LiveStation liveStation) {
            mLiveStation = liveStation;
            return this;
        }

        public Builder setTalkStation(TalkStation talkStation) {
            mTalkStation = talkStation;
            return this;
        }

        public Builder setStationWithTrack(StationWithTrack stationWithTrack) {
            mStationWithTrack = stationWithTrack;
            return this;
        }

        public Builder setPlaybackSourcePlayable(PlaybackSourcePlayable mPlaybackSourcePlayable) {
            this.mPlaybackSourcePlayable = mPlaybackSourcePlayable;
            return this;
        }

        public Builder setCurrentMetaData(MetaData currentMetaData) {
            mCurrentMetaData = currentMetaData;
            return this;
        }

        public Builder setHasScanAvailable(boolean hasScanAvailable) {
            mHasScanAvailable = hasScanAvailable;
            return this;
        }

        public Builder setIsScanning(boolean isScanning) {
            mIsScanning = isScanning;
            return this;
        }

        /**
         * A null value is accepted here but makes build() fail.
         */
        public Builder setPlaybackState(PlaybackState playbackState) {
            mPlaybackState = playbackState;
            return this;
        }

        /**
         * Like the playback state, a null source type is accepted here and is only rejected when
         * build() runs.
         */
        public Builder setSourceType(final SourceType sourceType) {
            mSourceType = sourceType;
            return this;
        }

        public Builder setIsBuffering(final boolean isBuffering) {
            mIsBuffering = isBuffering;
            return this;
        }

        public Builder setIsLoadingTracks(final boolean isLoadingTracks) {
            mIsLoadingTracks = isLoadingTracks;
            return this;
        }

        public Builder setPlayerBackendSource(final PlayerBackendSource playerBackendSource) {
            mPlayerBackendSource = playerBackendSource;
            return this;
        }

        /**
         * Passes every collected value to the private constructor, which throws if the playback
         * state or source type is null.
         */
        public PlayerState build() {
            return new PlayerState(mCurrentTrack, mTracksList, mCustomStation, mLiveStation,
                    mTalkStation, mStationWithTrack, mPlaybackSourcePlayable, mCurrentMetaData, mHasScanAvailable, mIsScanning,
                    mPlaybackState, mSourceType, mIsBuffering, mIsLoadingTracks, mPlayerBackendSource);
        }
    }
}
