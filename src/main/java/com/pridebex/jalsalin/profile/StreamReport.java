/*
 * Holds one immutable stream report made of ids, flags, strings, an elapsed time and a played
 * date, and shows how to derive new reports from existing ones. The constructor is private, so
 * every instance is either ZERO or the result of Builder.build(). The only Builder constructor
 * copies an existing report, so callers start from ZERO or another report, override fields with
 * chained setters, then call build(). build() hands every field to the private constructor, which
 * runs its own null checks before assigning.
 */
package com.pridebex.jalsalin.profile;

import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.util.Date;

/**
 * Instances never change after construction because every field is final and no setter exists, so
 * a report can be passed around and kept without defensive copies of its strings or numbers.
 */
public class StreamReport {

    /**
     * Base report for the Builder: numeric ids and the report type are -1, elapsed time is 0,
     * flags are false, and strings are empty except the done reason and transition. Its Date is
     * created once when the class initializes, so a report copied from ZERO keeps that time until
     * setPlayedDate is called.
     */
    public final static StreamReport ZERO = new StreamReport(
            -1,
            -1,
            "",
            "",
            -1,
            -1,
            -1,
            -1,
            "",
            "",
            "",
            "stopped",
            0L,
            -1,
            "",
            "",
            false,
            false,
            false,
            false,
            "",
            "",
            "transition:default",
            new Date());

    /**
     * Each field is assigned exactly once in the constructor, and the Builder declares a field of
     * the same name and type for every one of them.
     */
    private final long mContentId;
    private final int mPlayedFrom;
    private final String mPlayerKey;
    private final String mParentId;
    private final long mArtistId;
    private final long mArtistSeedId;
    private final long mSongSeedId;
    private final long mFeatureStationId;
    private final String mShowId;
    private final String mSeedThemeId;
    private final String mSeedShowId;
    private final String mReasonForDone;
    private final long mElapsedTime;
    private final int mReportType;
    private final String mMixinType;
    private final String mHostName;
    private final boolean mOffline;
    private final boolean mDisconnected;
    private final boolean mShuffle;
    private final boolean mReplay;
    private final String mReportPayload;
    private final String mStationType;
    private final String mTransition;
    private final Date mPlayedDate;

    /**
     * Parameters are positional and several neighbours share a type (four longs in a row, eleven
     * Strings, four booleans), so swapping two arguments compiles silently; build() is the one
     * caller and must keep this order.
     */
    private StreamReport(long contentId, int playedFrom, String playerKey, String parentId, long artistId, long artistSeedId,
         long songSeedId, long featureStationId, String showId, String seedThemeId, String seedShowId,
         String reasonForDone, long elapsedTime, int reportType, String mixinType, String hostName, boolean offline,
         boolean disconnected, boolean shuffle, boolean replay, String reportPayload, String stationType,               final String transition,
                         Date playedDate) {
        // Ten reference arguments go through Validate.argNotNull before any field is set, so a
        // failing check leaves no half-built object; stationType and transition are not among
        // them.
        Validate.argNotNull(playerKey, "playerKey");
        Validate.argNotNull(reportPayload, "reportPayload");
        Validate.argNotNull(hostName, "hostName");
        Validate.argNotNull(mixinType, "mixinType");
        Validate.argNotNull(reasonForDone, "reasonForDone");
        Validate.argNotNull(seedShowId, "seedShowId");
        Validate.argNotNull(seedThemeId, "seedThemeId");
        Validate.argNotNull(parentId, "parentId");
        Validate.argNotNull(showId, "showId");
        Validate.argNotNull(playedDate, "playedDate");

        // Plain assignment: strings and the Date are stored as the same references that were
        // passed in.
        mContentId = contentId;
        mPlayedFrom = playedFrom;
        mPlayerKey = playerKey;
        mParentId = parentId;
        mArtistId = artistId;
        mArtistSeedId = artistSeedId;
        mSongSeedId = songSeedId;
        mFeatureStationId = featureStationId;
        mShowId = showId;
        mSeedThemeId = seedThemeId;
        mSeedShowId = seedShowId;
        mReasonForDone = reasonForDone;
        mElapsedTime = elapsedTime;
        mReportType = reportType;
        mMixinType = mixinType;
        mHostName = hostName;
        mOffline = offline;
        mDisconnected = disconnected;
        mShuffle = shuffle;
        mReplay = replay;
        mReportPayload = reportPayload;
        mStationType = stationType;
        mTransition = transition;
        mPlayedDate = playedDate;
    }

    public long contentId() {
        return mContentId;
    }

    public int playedFrom() {
        return mPlayedFrom;
    }

    public String playerKey() {
        return mPlayerKey;
    }

    public String parentId() {
        return mParentId;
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

    public long featureStationId() {
        return mFeatureStationId;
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

    public String reasonForDone() {
        return mReasonForDone;
    }

    public long elapsedTime() {
        return mElapsedTime;
    }

    public int reportType() {
        return mReportType;
    }

    public String mixinType() {
        return mMixinType;
    }

    public String hostName() {
        return mHostName;
    }

    public boolean offline() {
        return mOffline;
    }

    public boolean disconnected() {
        return mDisconnected;
    }

    public boolean shuffle() {
        return mShuffle;
    }

    public boolean replay() {
        return mReplay;
    }

    /**
     * Returns the payload held in mReportPayload, which passed the constructor's null check.
     */
    public String reportPlayload() {
        return mReportPayload;
    }

    public String getStationType() {
        return mStationType;
    }

    public String getTransition() {
        return mTransition;
    }

    /**
     * Returns the stored Date instance itself, the same object a Builder made from this report
     * will carry forward.
     */
    public Date getPlayedDate() { return mPlayedDate; }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mContentId", mContentId)
                .field("mPlayedFrom", mPlayedFrom)
                .field("mPlayerKey", mPlayerKey)
                .field("mParentId", mParentId)
                .field("mArtistId", mArtistId)
                .field("mArtistSeedId", mArtistSeedId)
                .field("mSongSeedId", mSongSeedId)
                .field("mFeatureStationId", mFeatureStationId)
                .field("mShowId", mShowId)
                .field("mSeedThemeId", mSeedThemeId)
                .field("mSeedShowId", mSeedShowId)
                .field("mReasonForDone", mReasonForDone)
                .field("mElapsedTime", mElapsedTime)
                .field("mReportType", mReportType)
                .field("mMixinType", mMixinType)
                .field("mHostName", mHostName)
                .field("mOffline", mOffline)
                .field("mDisconnected", mDisconnected)
                .field("mShuffle", mShuffle)
                .field("mReplay", mReplay)
                .field("mReportPlayload", mReportPayload)
                .field("mStationType", mStationType)
                .field("mTransition", mTransition)
                .field("mPlayedDate", mPlayedDate)
                .toString();
    }

    /**
     * Mutable companion used to derive a report: it starts as a field-by-field copy and is changed
     * through setters that each return this for chaining.
     */
    public static final class Builder {

        private long mContentId;
        private int mPlayedFrom;
        private String mPlayerKey;
        private String mParentId;
        private long mArtistId;
        private long mArtistSeedId;
        private long mSongSeedId;
        private long mFeatureStationId;
        private String mShowId;
        private String mSeedThemeId;
        private String mSeedShowId;
        private String mReasonForDone;
        private long mElapsedTime;
        private int mReportType;
        private String mMixinType;
        private String mHostName;
        private boolean mOffline;
        private boolean mDisconnected;
        private boolean mShuffle;
        private boolean mReplay;
        private String mReportPayload;
        private String mStationType;
        private String mTransition;
        private Date mPlayedDate;

        /**
         * copyFrom must be non-null, since its first field read would throw a
         * NullPointerException; all values, including the Date reference, are taken over
         * unchanged, so build() with no setter calls yields a report equal in every field to
         * copyFrom.
         */
        public Builder(StreamReport copyFrom) {
            mContentId = copyFrom.mContentId;
            mPlayedFrom = copyFrom.mPlayedFrom;
            mPlayerKey = copyFrom.mPlayerKey;
            mParentId = copyFrom.mParentId;
            mArtistId = copyFrom.mArtistId;
            mArtistSeedId = copyFrom.mArtistSeedId;
            mSongSeedId = copyFrom.mSongSeedId;
            mFeatureStationId = copyFrom.mFeatureStationId;
            mShowId = copyFrom.mShowId;
            mSeedThemeId = copyFrom.mSeedThemeId;
            mSeedShowId = copyFrom.mSeedShowId;
            mReasonForDone = copyFrom.mReasonForDone;
            mElapsedTime = copyFrom.mElapsedTime;
            mReportType = copyFrom.mReportType;
            mMixinType = copyFrom.mMixinType;
            mHostName = copyFrom.mHostName;
            mOffline = copyFrom.mOffline;
            mDisconnected = copyFrom.mDisconnected;
            mShuffle = copyFrom.mShuffle;
            mReplay = copyFrom.mReplay;
            mReportPayload = copyFrom.mReportPayload;
            mStationType = copyFrom.mStationType;
            mTransition = copyFrom.mTransition;
            mPlayedDate = copyFrom.mPlayedDate;
        }

        /**
         * Setters for primitive fields do no checks, so any long, int or boolean value, including
         * negatives such as the -1 used in ZERO, is accepted.
         */
        public Builder setContentId(long contentId) {
            mContentId = contentId;
            return this;
        }

        public Builder setPlayedFrom(int playedFrom) {
            mPlayedFrom = playedFrom;
            return this;
        }

        /**
         * String and Date setters call Validate.argNotNull before the assignment, so if that call
         * throws, the builder keeps its previous value for the field.
         */
        public Builder setPlayerKey(String playerKey) {
            Validate.argNotNull(playerKey, "playerKey");
            mPlayerKey = playerKey;
            return this;
        }

        public Builder setParentId(String parentId) {
            Validate.argNotNull(parentId, "parentId");
            mParentId = parentId;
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

        public Builder setFeatureStationId(long featureStationId) {
            mFeatureStationId = featureStationId;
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

        public Builder setReasonForDone(String reasonForDone) {
            Validate.argNotNull(reasonForDone, "reasonForDone");
            mReasonForDone = reasonForDone;
            return this;
        }

        /**
         * Stored as given with no range check; ZERO starts this at 0.
         */
        public Builder setElapsedTime(long elapsedTime) {
            mElapsedTime = elapsedTime;
            return this;
        }

        /**
         * Stored as given with no range check; ZERO starts this at -1.
         */
        public Builder setReportType(int reportType) {
            mReportType = reportType;
            return this;
        }

        public Builder setMixinType(String mixinType) {
            Validate.argNotNull(mixinType, "mixinType");
            mMixinType = mixinType;
            return this;
        }

        public Builder setHostName(String hostName) {
            Validate.argNotNull(hostName, "hostName");
            mHostName = hostName;
            return this;
        }

        public Builder setOffline(boolean offline) {
            mOffline = offline;
            return this;
        }

        public Builder setDisconnected(boolean disconnected) {
            mDisconnected = disconnected;
            return this;
        }

        public Builder setShuffle(boolean shuffle) {
            mShuffle = shuffle;
            return this;
        }

        public Builder setReplay(boolean replay) {
            mReplay = replay;
            return this;
        }

        public Builder setReportPayload(String reportPayload) {
            Validate.argNotNull(reportPayload, "reportPayload");
            mReportPayload = reportPayload;
            return this;
        }

        /**
         * Checked here even though the report constructor does not check this argument, so a null
         * station type can reach a report only by being copied from one that already had it.
         */
        public Builder setStationType(String stationType) {
            Validate.argNotNull(stationType, "stationType");
            mStationType = stationType;
            return this;
        }

        /**
         * Same as setStationType: the check happens only in this setter, not again in the report
         * constructor.
         */
        public Builder setTransition(final String transition) {
            Validate.argNotNull(transition, "transition");
            mTransition = transition;
            return this;
        }

        /**
         * The Date reference is stored as passed, and build() passes that same object to the new
         * report.
         */
        public Builder setPlayedDate(final Date playedDate) {
            Validate.argNotNull(playedDate, "playedDate");
            mPlayedDate = playedDate;
            return this;
        }

        /**
         * Each call makes a new report from the builder's current values, so one builder can
         * produce several reports. For example, calling setElapsedTime(5000L) after a first
         * build() changes only reports built later, because the earlier report holds its own final
         * copy of the long.
         */
        public StreamReport build() {
            return new StreamReport(mContentId, mPlayedFrom, mPlayerKey, mParentId,
                    mArtistId, mArtistSeedId, mSongSeedId, mFeatureStationId, mShowId,mSeedThemeId, mSeedShowId,
                    mReasonForDone, mElapsedTime, mReportType, mMixinType,mHostName, mOffline,
                    mDisconnected, mShuffle, mReplay, mReportPayload, mStationType, mTransition, mPlayedDate);
        }
    }
}
