/*
 * Immutable value object holding the ids attached to a track for reporting: content, origin code,
 * artist, seeds, featured station, show, theme and parent. Instances come either from the
 * ten-argument constructor or from the nested Builder, whose setters each return the builder so
 * calls chain before build(). The Builder's copy constructor seeds it from an existing instance,
 * so a copy can differ in a few fields while the original stays unchanged. ZERO is a shared
 * placeholder with every numeric id set to -1 and every string id set to an empty string.
 */
package com.pridebex.jalsalin.player.track;

public final class TrackReportingInfo {
    /**
     * Built once at class initialisation through the Builder. All fields are final, so this one
     * shared instance cannot be changed by anyone who receives it.
     */
    public static final TrackReportingInfo ZERO = new TrackReportingInfo.Builder()
            .setContentId(-1)
            .setPlayedFrom(-1)
            .setArtistId(-1)
            .setArtistSeedId(-1)
            .setSongSeedId(-1)
            .setFeaturedStationId(-1)
            .setParentId("")
            .setShowId("")
            .setSeedThemeId("")
            .setSeedShowId("")
            .build();

    /**
     * Every field is final and assigned once in the constructor. The class does not override
     * equals or hashCode, so two instances with the same values still compare unequal unless they
     * are the same object.
     */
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

    /**
     * Stores the arguments exactly as given, with no null or range checks. A null string therefore
     * reaches the getters and toString unchanged.
     */
    public TrackReportingInfo(long contentId, int playedFrom, long artistId,
            long artistSeedId, long songSeedId, long featuredStationId, String showId,
            String seedThemeId, String seedShowId, String parentId) {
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

    @Override
    public String toString() {
        // Lists every field in declaration order. A null string field prints as "null" through
        // Java string concatenation.
        return "TrackReportingInfo" +
                "{" +
                "mContentId = " + mContentId + "" +
                ", mPlayedFrom = " + mPlayedFrom + "" +
                ", mArtistId = " + mArtistId + "" +
                ", mArtistSeedId = " + mArtistSeedId + "" +
                ", mSongSeedId = " + mSongSeedId + "" +
                ", mFeaturedStationId = " + mFeaturedStationId + "" +
                ", mShowId = " + mShowId + "" +
                ", mSeedThemeId = " + mSeedThemeId + "" +
                ", mSeedShowId = " + mSeedShowId + "" +
                ", mParentId = " + mParentId + "" +
                "}";
    }

    /**
     * Mutable builder. A fresh Builder() leaves numeric fields at 0 and strings at null until
     * their setters run, so build() with no setters gives a different result from ZERO.
     */
    public static final class Builder {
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

        public Builder() {
        }

        /**
         * Copies every field of an existing instance, including its private fields, which the
         * nested class can read. Setters can then change some values, and build() produces a new
         * object while the original is left as it was.
         */
        public Builder(TrackReportingInfo originalObject) {
            this.mContentId = originalObject.mContentId;
            this.mPlayedFrom = originalObject.mPlayedFrom;
            this.mArtistId = originalObject.mArtistId;
            this.mArtistSeedId = originalObject.mArtistSeedId;
            this.mSongSeedId = originalObject.mSongSeedId;
            this.mFeaturedStationId = originalObject.mFeaturedStationId;
            this.mShowId = originalObject.mShowId;
            this.mSeedThemeId = originalObject.mSeedThemeId;
            this.mSeedShowId = originalObject.mSeedShowId;
            this.mParentId = originalObject.mParentId;
        }

        public TrackReportingInfo.Builder setContentId(long contentId) {
            this.mContentId = contentId;
            return this;
        }

        public TrackReportingInfo.Builder setPlayedFrom(int playedFrom) {
            this.mPlayedFrom = playedFrom;
            return this;
        }

        public TrackReportingInfo.Builder setArtistId(long artistId) {
            this.mArtistId = artistId;
            return this;
        }

        public TrackReportingInfo.Builder setArtistSeedId(long artistSeedId) {
            this.mArtistSeedId = artistSeedId;
            return this;
        }

        public TrackReportingInfo.Builder setSongSeedId(long songSeedId) {
            this.mSongSeedId = songSeedId;
            return this;
        }

        public Builder setFeaturedStationId(long featuredStationId) {
            this.mFeaturedStationId = featuredStationId;
            return this;
        }

        public TrackReportingInfo.Builder setShowId(String showId) {
            this.mShowId = showId;
            return this;
        }

        public TrackReportingInfo.Builder setSeedThemeId(String seedThemeId) {
            this.mSeedThemeId = seedThemeId;
            return this;
        }

        public TrackReportingInfo.Builder setSeedShowId(String seedShowId) {
            this.mSeedShowId = seedShowId;
            return this;
        }

        public TrackReportingInfo.Builder setParentId(String parentId) {
            this.mParentId = parentId;
            return this;
        }

        /**
         * Creates a new instance from the builder's current values on each call. The same builder
         * can build again after more setter calls without affecting objects it built earlier.
         */
        public TrackReportingInfo build() {
            TrackReportingInfo TrackReportingInfo = new TrackReportingInfo(this.mContentId, this.mPlayedFrom, this.mArtistId,
                    this.mArtistSeedId, this.mSongSeedId, this.mFeaturedStationId,
                    this.mShowId, this.mSeedThemeId, this.mSeedShowId, this.mParentId);
            return TrackReportingInfo;
        }
    }
}
