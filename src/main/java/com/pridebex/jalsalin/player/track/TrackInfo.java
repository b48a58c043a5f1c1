/*
 * Holds the metadata that travels with one playable track: content and seed ids, stream location,
 * player key, track kind, reporting payload, replay flag, start position and transition. An
 * instance cannot change after construction; to alter it, copy it into a Builder, change fields
 * through the setters, and call build(), which runs the same constructor checks again. The two
 * optional values are stored as nullable fields and wrapped back into Optional by their getters.
 * minimal() gives a starting value filled with placeholders that a Builder can copy and then fill
 * in.
 */
package com.pridebex.jalsalin.player.track;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.legacy.reporting.ReportPayload;
import com.jalsalin.error.Validate;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

import static com.annimon.stream.Optional.ofNullable;

/**
 * Every field is final and set only in the constructor, so the only way to get a changed copy is
 * through Builder.
 */
public class TrackInfo implements Serializable {

    private final long mContentId;
    private final int mPlayedFrom;
    private final long mArtistId;
    private final long mArtistSeedId;
    private final long mSongSeedId;
    private final long mFeaturedStationId;
    private final String mShowId;
    private final String mSeedThemeId;
    private final String mSeedShowId;
    private final String mParentId;
    private final String mGetStreamEndpoint;
    private final String mStreamUrl;
    private final String mPlayerKey;
    /**
     * Never null: the constructor rejects a null track type.
     */
    private final Type mType;
    /**
     * The constructor does not null-check this value, so minimal(null) or a direct constructor
     * call can store null; only the Builder setter rejects null.
     */
    private final PlaylistStationType mPlaylistStationType;
    /**
     * Set from the stationId constructor argument and the Builder's setStationType; toString
     * prints it, and the shown code has no getter for it.
     */
    private final String mStationType;
    /**
     * Null means no payload; reportPayload() turns that back into an empty Optional.
     */
    private final ReportPayload mReportPayload;
    private final boolean mIsReplay;
    private final TimeInterval mStartPosition;
    private final String mTransition;

    /**
     * Fills every numeric id with -1, every string with "", both optionals with empty, the type
     * with UNKNOWN, the replay flag with false, the start position with TimeInterval.UNKNOWN and
     * the transition with "transition:default"; only the station type comes from the caller.
     */
    public static TrackInfo minimal(PlaylistStationType type) {
        return new TrackInfo(
                /* contentId */ -1L,
                /* playedFrom */ -1,
                /* artistId */ -1L,
                /* artistSeedId */ -1L,
                /* songSeedId */ -1L,
                /* featuredStationId */ -1L,
                /* showId */ "",
                /* seedThemeId */ "",
                /* seedShowId */ "",
                /* parentId */ "",
                /* endPoint */ "",
                /* streamUrl */ Optional.empty(),
                /* playerKey */ "",
                /* trackType */ Type.UNKNOWN,
                type,
                /* reportPayload */ Optional.empty(),
                /* stationType */ "",
                /*Flag is replay of user favorite*/
                false,
                /*Start Position*/
                TimeInterval.UNKNOWN,
                "transition:default");
    }

    /**
     * The stationId argument is stored as the station type, and the two Optional arguments are
     * unwrapped into nullable fields, so an empty Optional and a missing value end up the same.
     */
    public TrackInfo(
            long contentId,
            int playedFrom,
            long artistId,
            long artistSeedId,
            long songSeedId,
            long featuredStationId,
            String showId,
            String seedThemeId,
            String seedShowId,
            String parentId,
            String getStreamEndpoint,
            Optional<String> streamUrl,
            String playerKey,
            Type trackType,
            PlaylistStationType playlistStationType,
            Optional<ReportPayload> reportPayload,
            String stationId,
            boolean isReplay,
            TimeInterval startPosition,
            String transition) {
        // Each of these checks fails before any field is assigned, so a rejected call leaves no
        // partly built object; the primitive arguments and playlistStationType are not checked.
        Validate.argNotNull(showId, "showId");
        Validate.argNotNull(seedThemeId, "seedThemeId");
        Validate.argNotNull(seedShowId, "seedShowId");
        Validate.argNotNull(parentId, "parentId");
        Validate.argNotNull(getStreamEndpoint, "getStreamEndpoint");
        Validate.argNotNull(playerKey, "playerKey");
        Validate.argNotNull(streamUrl, "streamUrl");
        Validate.argNotNull(trackType, "type");
        Validate.argNotNull(reportPayload, "reportPayload");
        Validate.argNotNull(startPosition, "startPosition");
        Validate.argNotNull(transition, "transition");

        mContentId = contentId;
        mPlayedFrom = playedFrom;
        mArtistId = artistId;
        mArtistSeedId = artistSeedId;
        mSongSeedId = songSeedId;
        mFeaturedStationId = featuredStationId;
        mShowId = showId;
        mSeedThemeId = seedThemeId;
        mSeedShowId = seedShowId;
        mParentId = parentId;
        mGetStreamEndpoint = getStreamEndpoint;
        // convert Optional to nullable field
        mStreamUrl = streamUrl.orElse(null);
        mPlayerKey = playerKey;
        mType = trackType;
        mPlaylistStationType = playlistStationType;
        mStationType = stationId;
        // An empty Optional becomes null here, matching how mStreamUrl is stored.
        mReportPayload = reportPayload.orElse(null);
        mIsReplay = isReplay;
        mStartPosition = startPosition;
        mTransition = transition;
    }

    public TimeInterval startPosition() {
        return mStartPosition;
    }

    public long contentId() {
        return mContentId;
    }

    public int playedFrom() {
        return mPlayedFrom;
    }

    public long artistId() {
        return mArtistId;
    }

    public long artistSeedId() {
        return mArtistSeedId;
    }

    public long songSeedId() {
        return mSongSeedId;
    }

    public long featuredStationId() {
        return mFeaturedStationId;
    }

    public String showId() {
        return mShowId;
    }

    public String seedThemeId() {
        return mSeedThemeId;
    }

    public String seedShowId() {
        return mSeedShowId;
    }

    public String parentId() {
        return mParentId;
    }

    public String getStreamEndpoint() {
        return mGetStreamEndpoint;
    }

    /**
     * Wraps the nullable field on each call, so callers always get an Optional and never see null.
     */
    public Optional<String> streamUrl() {
        return ofNullable(mStreamUrl);
    }

    public String playerKey() {
        return mPlayerKey;
    }

    public Type type() {
        return mType;
    }

    public PlaylistStationType playlistStationType() {
        return mPlaylistStationType;
    }

    public Optional<ReportPayload> reportPayload() {
        return ofNullable(mReportPayload);
    }

    public boolean isReplay() {
        return mIsReplay;
    }

    public String transition() {
        return mTransition;
    }

    @Override
    public String toString() {
        // The stream URL and report payload are printed straight from their nullable fields, so a
        // missing value shows as null and not as an empty Optional.
        return new ToStringBuilder(this)
                .field("mContentId", mContentId)
                .field("mPlayedFrom", mPlayedFrom)
                .field("mArtistId", mArtistId)
                .field("mArtistSeedId", mArtistSeedId)
                .field("mSongSeedId", mSongSeedId)
                .field("mFeaturedStationId", mFeaturedStationId)
                .field("mShowId", mShowId)
                .field("mSeedThemeId", mSeedThemeId)
                .field("mSeedShowId", mSeedShowId)
                .field("mParentId", mParentId)
                .field("mGetStreamEndpoint", mGetStreamEndpoint)
                .field("mStreamUrl", mStreamUrl)
                .field("mPlayerKey", mPlayerKey)
                .field("mType", mType)
                .field("mPlaylistStationType", mPlaylistStationType)
                .field("mReportPayload", mReportPayload)
                .field("mStationType", mStationType)
                .field("mIsReplay", mIsReplay)
                .field("mStartPosition", mStartPosition)
                .field("mTransition", mTransition)
                .toString();
    }

    /**
     * minimal() uses UNKNOWN; the constructor and setType only require a non-null value, so any of
     * these four can be stored.
     */
    public enum Type {
        UNKNOWN,
        SONG,
        EPISODE,
        SWEEPER
    }

    /**
     * Collects values for a new TrackInfo; its only constructor copies an existing instance, so a
     * fresh one usually starts from minimal(). Setters return this for chaining.
     */
    public static final class Builder {
        /**
         * Kept as an Optional here, unlike the outer class, and handed to the constructor as is in
         * build().
         */
        private Optional<String> mStreamUrl = Optional.empty();
        private long mContentId;
        private int mPlayedFrom;
        private long mArtistId;
        private long mArtistSeedId;
        private long mSongSeedId;
        private long mFeaturedStationId;
        private String mShowId;
        private String mSeedThemeId;
        private String mSeedShowId;
        private String mParentId;
        private String mGetStreamEndpoint;
        private String mPlayerKey;
        private Type mType;
        private PlaylistStationType mPlaylistStationType;
        private ReportPayload mReportPayload;
        private String mStationType;
        private boolean mIsReplay;
        private TimeInterval mStartPosition;
        private String mTransition;

        /**
         * Copies every field, wrapping the nullable stream URL in an Optional and keeping the
         * report payload as a nullable reference.
         */
        public Builder(TrackInfo trackInfo) {
            mContentId = trackInfo.mContentId;
            mPlayedFrom = trackInfo.mPlayedFrom;
            mArtistId = trackInfo.mArtistId;
            mArtistSeedId = trackInfo.mArtistSeedId;
            mSongSeedId = trackInfo.mSongSeedId;
            mFeaturedStationId = trackInfo.mFeaturedStationId;
            mShowId = trackInfo.mShowId;
            mSeedThemeId = trackInfo.mSeedThemeId;
            mSeedShowId = trackInfo.mSeedShowId;
            mParentId = trackInfo.mParentId;
            mGetStreamEndpoint = trackInfo.mGetStreamEndpoint;
            // For example, a source whose stream URL field is null yields Optional.empty() here,
            // and build() turns that back into null.
            mStreamUrl = ofNullable(trackInfo.mStreamUrl);
            mPlayerKey = trackInfo.mPlayerKey;
            mType = trackInfo.mType;
            mPlaylistStationType = trackInfo.mPlaylistStationType;
            mReportPayload = trackInfo.mReportPayload;
            mStationType = trackInfo.mStationType;
            mIsReplay = trackInfo.mIsReplay;
            mStartPosition = trackInfo.mStartPosition;
            mTransition = trackInfo.mTransition;
        }

        /**
         * Creates a new builder by copying the field's value except streamUrl and reportPayload
         * @param trackInfo Copy field's value from this track info
         * @return A new builder
         */
        public static Builder withoutStreamUrlAndReportPayload(TrackInfo trackInfo) {
            // Starts from a full copy and then clears the two values; a later setStreamUrl or
            // setReportPayload can set them again.
            final Builder builder = new Builder(trackInfo);
            builder.mStreamUrl = Optional.empty();
            builder.mReportPayload = null;
            return builder;
        }

        public Builder setContentId(long contentId) {
            mContentId = contentId;
            return this;
        }

        public Builder setPlayedFrom(int playedFrom) {
            mPlayedFrom = playedFrom;
            return this;
        }

        public Builder setArtistId(long artistId) {
            mArtistId = artistId;
            return this;
        }

        public Builder setArtistSeedId(long artistSeedId) {
            mArtistSeedId = artistSeedId;
            return this;
        }

        public Builder setSongSeedId(long songSeedId) {
            mSongSeedId = songSeedId;
            return this;
        }

        public Builder setFeaturedStationId(long featuredStationId) {
            mFeaturedStationId = featuredStationId;
            return this;
        }

        public Builder setShowId(String showId) {
            Validate.argNotNull(showId, "showId");

            mShowId = showId;
            return this;
        }

        public Builder setSeedThemeId(String seedThemeId) {
            Validate.argNotNull(seedThemeId, "seedThemeId");

            mSeedThemeId = seedThemeId;
            return this;
        }

        public Builder setSeedShowId(String seedShowId) {
            Validate.argNotNull(seedShowId, "seedShowId");

            mSeedShowId = seedShowId;
            return this;
        }

        public Builder setParentId(String parentId) {
            Validate.argNotNull(parentId, "parentId");
            mParentId = parentId;
            return this;
        }

        public Builder setGetStreamEndpoint(String endpoint) {
            Validate.argNotNull(endpoint, "endpoint");

            mGetStreamEndpoint = endpoint;
            return this;
        }

        /**
         * Passing Optional.empty() clears the URL; passing null fails right away.
         */
        public Builder setStreamUrl(Optional<String> streamUrl) {
            Validate.argNotNull(streamUrl, "streamUrl");

            mStreamUrl = streamUrl;
            return this;
        }

        public Builder setPlayerKey(String playerKey) {
            Validate.argNotNull(playerKey, "playerKey");

            mPlayerKey = playerKey;
            return this;
        }

        public Builder setType(Type type) {
            Validate.argNotNull(type, "type");

            mType = type;
            return this;
        }

        /**
         * Rejects null, even though the constructor itself would accept a null station type.
         */
        public Builder setPlaylistStationType(PlaylistStationType type) {
            Validate.argNotNull(type, "playlistStationType");

            mPlaylistStationType = type;
            return this;
        }

        /**
         * Rejects null, so this setter cannot clear a payload; withoutStreamUrlAndReportPayload is
         * the shown way to start without one.
         */
        public Builder setReportPayload(ReportPayload reportPayload) {
            Validate.argNotNull(reportPayload, "reportPayload");

            mReportPayload = reportPayload;
            return this;
        }

        public Builder setStationType(String stationId) {
            Validate.argNotNull(stationId, "stationType");

            mStationType = stationId;
            return this;
        }

        public Builder setIsReplay(boolean isReplay) {
            mIsReplay = isReplay;
            return this;
        }

        /**
         * No check here, but build() passes the value to the constructor, which rejects null, so a
         * null set here fails only when build() is called.
         */
        public Builder setStartPosition(TimeInterval startPosition) {
            mStartPosition = startPosition;
            return this;
        }

        /**
         * Like setStartPosition, a null transition is caught by the constructor at build() time
         * and not here.
         */
        public Builder setTransition(String transition) {
            mTransition = transition;
            return this;
        }

        /**
         * Each call makes a new TrackInfo from the current builder values, so the same builder can
         * be changed and built again without affecting instances already built.
         */
        public TrackInfo build() {
            // The nullable report payload is wrapped back into an Optional because the constructor
            // takes Optional arguments for both optional values.
            return new TrackInfo(
                    mContentId,
                    mPlayedFrom,
                    mArtistId,
                    mArtistSeedId,
                    mSongSeedId,
                    mFeaturedStationId,
                    mShowId,
                    mSeedThemeId,
                    mSeedShowId,
                    mParentId,
                    mGetStreamEndpoint,
                    mStreamUrl,
                    mPlayerKey,
                    mType,
                    mPlaylistStationType,
                    ofNullable(mReportPayload),
                    mStationType,
                    mIsReplay,
                    mStartPosition,
                    mTransition);
        }
    }
}
