/*
 * Holds an immutable snapshot of a backend's state that can only be built through the nested
 * Builder, because the constructor is private. build() passes the builder's fields to the
 * constructor, which rejects null for nowPlaying, tracksList, playbackState, sourceType and
 * playerBackendSource, so a builder must set four of them (tracksList defaults to an empty list).
 * currentMetaData may stay null and the three flags default to false. To change one value, callers
 * copy an existing state into a Builder, set that field and build a new instance.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.backend;

import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.PlaybackState;
import com.pridebex.jalsalin.player.legacy.player.streaming.SourceType;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Combination of all the state parameters.
 */
@SuppressWarnings("MethodCount")
public class PlayerBackendState {

    /**
     * Sets exactly the four required fields, so it builds: tracks are empty, metadata is null and
     * every flag is false.
     */
    public static final PlayerBackendState ZERO =
            new PlayerBackendState.Builder()
                    .setNowPlaying(NowPlaying.NOTHING)
                    .setPlaybackState(PlaybackState.EMPTY)
                    .setSourceType(SourceType.Generic)
                    .setPlayerBackendSource(PlayerBackendSource.DevicePlayerBackend)
                    .build();

    /**
     * Only Builder.build calls this. currentMetaData is deliberately left out of the
     * Validate.argNotNull checks, so a null value is allowed.
     */
    private PlayerBackendState(final NowPlaying nowPlaying,
                               final List<Track> tracksList,
                               final MetaData currentMetaData,
                               final PlaybackState playbackState,
                               final SourceType sourceType,
                               final boolean isBuffering,
                               final boolean isLoadingTracks,
                               final boolean isScanAvailable,
                               final PlayerBackendSource playerBackendSource) {
        Validate.argNotNull(nowPlaying, "nowPlaying");
        Validate.argNotNull(tracksList, "tracksList");
        Validate.argNotNull(sourceType, "sourceType");
        Validate.argNotNull(playbackState, "playbackState");
        Validate.argNotNull(playerBackendSource, "playerBackendSource");
        mNowPlaying = nowPlaying;
        // Stored without copying. A list set through the Builder is an unmodifiable view, so
        // readers cannot change it, but the view still shows later changes to the list originally
        // passed in.
        mTracksList = tracksList;
        mCurrentMetaData = currentMetaData;
        mPlaybackState = playbackState;
        mSourceType = sourceType;
        mIsBuffering = isBuffering;
        mIsLoadingTracks = isLoadingTracks;
        mIsScanAvailable = isScanAvailable;
        mPlayerBackendSource = playerBackendSource;
    }

    // What is currently playing.
    public NowPlaying nowPlaying() {
        return mNowPlaying;
    }

    // Copy of the backend tracks.
    public List<Track> tracksList() {
        return mTracksList;
    }

    // Current meta data of the currently played track.
    public MetaData currentMetaData() {
        // May be null, because the builder leaves it unset unless setCurrentMetaData is called and
        // the constructor does not check it.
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

    public boolean isScanAvailable() {
        return mIsScanAvailable;
    }

    public PlayerBackendSource playerBackendSource() {
        return mPlayerBackendSource;
    }

    /**
     * Prints all nine fields in declaration order; a new field must be added here by hand.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mNowPlaying", mNowPlaying)
                .field("mTracksList", mTracksList)
                .field("mCurrentMetaData", mCurrentMetaData)
                .field("mPlaybackState", mPlaybackState)
                .field("mSourceType", mSourceType)
                .field("mIsBuffering", mIsBuffering)
                .field("mIsLoadingTracks", mIsLoadingTracks)
                .field("mIsScanAvailable", mIsScanAvailable)
                .field("mPlayerBackendSource", mPlayerBackendSource)
                .toString();
    }

    /**
     * Mutable accumulator whose setters return this for chaining. A required field set to null is
     * not caught until build.
     */
    public static final class Builder {

        public Builder() {}

        /**
         * Copies field references, including the same list instance. For example, new
         * Builder(state).setIsBuffering(true).build() yields a state equal to the old one except
         * for the buffering flag.
         */
        public Builder(final PlayerBackendState copyFrom) {
            mNowPlaying = copyFrom.mNowPlaying;
            mTracksList = copyFrom.mTracksList;
            mCurrentMetaData = copyFrom.mCurrentMetaData;
            mPlaybackState = copyFrom.mPlaybackState;
            mSourceType = copyFrom.mSourceType;
            mIsBuffering = copyFrom.mIsBuffering;
            mIsLoadingTracks = copyFrom.mIsLoadingTracks;
            mIsScanAvailable = copyFrom.mIsScanAvailable;
            mPlayerBackendSource = copyFrom.mPlayerBackendSource;
        }

        public Builder setNowPlaying(final NowPlaying nowPlaying) {
            mNowPlaying = nowPlaying;
            return this;
        }

        public Builder setTracksList(final List<Track> tracksList) {
            // Wraps the argument rather than copying it. Collections.unmodifiableList throws
            // NullPointerException for null, so a null list fails here instead of in the
            // constructor.
            mTracksList = Collections.unmodifiableList(tracksList);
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

        public Builder setIsScanAvailable(final boolean isScanAvailable) {
            mIsScanAvailable = isScanAvailable;
            return this;
        }

        public Builder setPlayerBackendSource(final PlayerBackendSource playerBackendSource) {
            mPlayerBackendSource = playerBackendSource;
            return this;
        }

        /**
         * Validation happens here, so a bare new Builder() with no setters fails because
         * nowPlaying, playbackState, sourceType and playerBackendSource are still null.
         */
        public PlayerBackendState build() {
            return new PlayerBackendState(mNowPlaying,
                    mTracksList,
                    mCurrentMetaData,
                    mPlaybackState,
                    mSourceType,
                    mIsBuffering,
                    mIsLoadingTracks,
                    mIsScanAvailable,
                    mPlayerBackendSource);
        }

        private NowPlaying mNowPlaying;

        /**
         * The empty default lets the constructor's tracksList null check pass when setTracksList
         * is never called.
         */
        private List<Track> mTracksList = Collections.emptyList();

        private MetaData mCurrentMetaData;

        private PlaybackState mPlaybackState;

        private SourceType mSourceType;

        /**
         * The three flags default to false when their setters are not called.
         */
        private boolean mIsBuffering;

        private boolean mIsLoadingTracks;

        private boolean mIsScanAvailable;

        private PlayerBackendSource mPlayerBackendSource;
    }

    private final NowPlaying mNowPlaying;
    private final List<Track> mTracksList;
    private final MetaData mCurrentMetaData;
    private final PlaybackState mPlaybackState;
    private final SourceType mSourceType;
    private final boolean mIsBuffering;
    private final boolean mIsLoadingTracks;
    private final boolean mIsScanAvailable;
    private final PlayerBackendSource mPlayerBackendSource;
}
