/*
 * Immutable record of a finished ad: parent id, played-from code, player key, content id and mixin
 * type, with a Builder for assembling or changing one. The constructor performs no checks, so any
 * string field may be null. A new Builder leaves unset fields at null or zero, and the copying
 * Builder starts from an existing instance, so callers can change a few fields and build a new
 * object without touching the original.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.jalsalin.util.ToStringBuilder;

public final class CompletedAdInfo {

    private final String mParentId;
    private final int mPlayedFrom;
    private final String mPlayerKey;
    private final long mContentId;
    private final String mMixinType;

    public CompletedAdInfo(String parentId, int playedFrom, String playerKey, long contentId, String mixinType) {
        mParentId = parentId;
        mPlayedFrom = playedFrom;
        mPlayerKey = playerKey;
        mContentId = contentId;
        mMixinType = mixinType;
    }

    public String parentId() {
        return mParentId;
    }

    public int playedFrom() {
        return mPlayedFrom;
    }

    public String playerKey() {
        return mPlayerKey;
    }

    public long contentId() {
        return mContentId;
    }

    public String mixinType() {
        return mMixinType;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mParentId", mParentId)
                .field("mPlayedFrom", mPlayedFrom)
                .field("mPlayerKey", mPlayerKey)
                .field("mContentId", mContentId)
                .field("mMixinType", mMixinType)
                .toString();
    }

    public static final class Builder {

        private String mParentId;
        private int mPlayedFrom;
        private String mPlayerKey;
        private long mContentId;
        private String mMixinType;

        public Builder() {
        }

        /**
         * Reads the source's private fields directly, which a nested class is allowed to do; the
         * source must not be null.
         */
        public Builder(CompletedAdInfo adInfo) {
            mParentId = adInfo.mParentId;
            mPlayedFrom = adInfo.mPlayedFrom;
            mPlayerKey = adInfo.mPlayerKey;
            mContentId = adInfo.mContentId;
            mMixinType = adInfo.mMixinType;
        }

        public Builder setParentId(String parentId) {
            mParentId = parentId;
            return this;
        }

        public Builder setPlayedFrom(int playedFrom) {
            mPlayedFrom = playedFrom;
            return this;
        }

        public Builder setPlayerKey(String playerKey) {
            mPlayerKey = playerKey;
            return this;
        }

        public Builder setContentId(long contentId) {
            mContentId = contentId;
            return this;
        }

        public Builder setMixinType(String mixinType) {
            mMixinType = mixinType;
            return this;
        }

        /**
         * Each call creates a new instance from the current values, so one Builder can produce
         * several objects, and later setter calls do not alter objects already built.
         */
        public CompletedAdInfo build() {
            return new CompletedAdInfo(mParentId, mPlayedFrom, mPlayerKey, mContentId, mMixinType);
        }
    }

}
