/*
 * Holds the player manager's now-playing item, metadata, playback state, source type, buffering
 * flag and track-loading flag in final fields. Of these, only the playback state is checked for
 * null. The nested Builder creates a changed copy: seed it from an existing state, call setters,
 * then build a new instance. Every field is copied both ways, so a state rebuilt with no setters
 * matches the original.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.PlaybackState;
import com.pridebex.jalsalin.player.legacy.player.streaming.SourceType;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

/**
 * Immutable snapshot of the low level player manager's basic state.
 */
public final class LowLevelPlayerManagerState {

    private final NowPlaying mNowPlaying;
    private final MetaData mCurrentMetaData;
    private final PlaybackState mPlaybackState;
    private final SourceType mSourceType;
    private final boolean mIsBuffering;
    private final boolean mIsLoadingTracks;

    public LowLevelPlayerManagerState(final NowPlaying nowPlaying,
                                      final MetaData currentMetaData,
                                      final PlaybackState playbackState,
                                      final SourceType sourceType,
                                      final boolean isBuffering,
                                      final boolean isLoadingTracks) {
        // playbackState is the only argument checked; every other reference may be null.
        Validate.argNotNull(playbackState, "playbackState");

        mNowPlaying = nowPlaying;
        mCurrentMetaData = currentMetaData;
        mPlaybackState = playbackState;
        mSourceType = sourceType;
        mIsBuffering = isBuffering;
        mIsLoadingTracks = isLoadingTracks;
    }

    public NowPlaying nowPlaying() {
        return mNowPlaying;
    }

    public MetaData currentMetaData() {
        return mCurrentMetaData;
    }

    public PlaybackState playbackState() {
        return mPlaybackState;
    }

    public SourceType sourceType() {
        return mSourceType;
    }

    public boolean isBuffering() {
        return mIsBuffering;
    }

    public boolean isLoadingTracks() {
        return mIsLoadingTracks;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mNowPlaying", mNowPlaying)
                .field("mCurrentMetaData", mCurrentMetaData)
                .field("mPlaybackState", mPlaybackState)
                .field("mSourceType", mSourceType)
                .field("mIsBuffering", mIsBuffering)
                .field("mIsLoadingTracks", mIsLoadingTracks)
                .toString();
    }

    /**
     * Mutable and unsynchronized; it is meant to be filled and built by a single caller.
     */
    public static final class Builder {

        private NowPlaying mNowPlaying;
        private MetaData mCurrentMetaData;
        private PlaybackState mPlaybackState;
        private SourceType mSourceType;
        private boolean mIsBuffering;

        private boolean mIsLoadingTracks;

        /**
         * Starts with every field null or false, so setPlaybackState must be called before build
         * passes the constructor's playbackState check.
         */
        public Builder() {
        }

        /**
         * Reads the source's private fields directly; all six values are copied, so only the
         * setters called afterwards change the result.
         */
        public Builder(final LowLevelPlayerManagerState playerManagerState) {
            mNowPlaying = playerManagerState.mNowPlaying;
            mCurrentMetaData = playerManagerState.mCurrentMetaData;
            mPlaybackState = playerManagerState.mPlaybackState;
            mSourceType = playerManagerState.mSourceType;
            mIsBuffering = playerManagerState.mIsBuffering;
            mIsLoadingTracks = playerManagerState.mIsLoadingTracks;
        }

        public Builder setNowPlaying(final NowPlaying nowPlaying) {
            mNowPlaying = nowPlaying;
            return this;
        }

        public Builder setCurrentMetaData(final MetaData currentMetaData) {
            mCurrentMetaData = currentMetaData;
            return this;
        }

        public Builder setPlaybackState(final PlaybackState playbackState) {
            mPlaybackState = playbackState;
            return this;
        }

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

        public LowLevelPlayerManagerState build() {
            // Each call creates a new state from the current values, so one builder can produce
            // several snapshots.
            return new LowLevelPlayerManagerState(mNowPlaying, mCurrentMetaData, mPlaybackState, mSourceType, mIsBuffering, mIsLoadingTracks);
        }
    }
}
