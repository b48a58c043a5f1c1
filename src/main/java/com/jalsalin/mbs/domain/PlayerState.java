/*
 * Holds an immutable snapshot of player status: four flags, three state values and a progress, set
 * once through the nested Builder and exposed as public final fields. equals() and hashCode()
 * cover every field, so two snapshots built from the same values are equal and hash alike.
 */
package com.jalsalin.mbs.domain;

import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.player.NextActionState;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.appinterface.player.progress.Progress;

public class PlayerState {
    public final boolean mIsPlaying;
    public final boolean mIsBuffering;
    public final boolean mHasContent;
    public final boolean mHasLiveStation;
    public final ThumbState mThumbState;
    public final FavoriteState mFavoriteState;
    public final NextActionState mNextActionState;
    public final Progress mProgress;

    /**
     * Private, so instances come only from Builder.build(); values are copied at that moment, and
     * later changes to the builder do not reach an already built state.
     */
    private PlayerState(Builder builder) {
        mIsPlaying = builder.mIsPlaying;
        mIsBuffering = builder.mIsBuffering;
        mHasContent = builder.mHasContent;
        mHasLiveStation = builder.mHasLiveStation;
        mThumbState = builder.mThumbState;
        mFavoriteState = builder.mFavoriteState;
        mNextActionState = builder.mNextActionState;
        mProgress = builder.mProgress;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerState that = (PlayerState) o;

        if (mIsPlaying != that.mIsPlaying) return false;
        if (mIsBuffering != that.mIsBuffering) return false;
        if (mHasContent != that.mHasContent) return false;
        if (mHasLiveStation != that.mHasLiveStation) return false;
        // The three state fields are compared by reference with != rather than equals(); only
        // mProgress goes through equals(), with null equal only to null.
        if (mThumbState != that.mThumbState) return false;
        if (mFavoriteState != that.mFavoriteState) return false;
        if (mNextActionState != that.mNextActionState) return false;
        return mProgress != null ? mProgress.equals(that.mProgress) : that.mProgress == null;

    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash over the same fields equals() checks, with booleans counted
        // as 1 or 0 and null references as 0, which keeps it consistent with equals().
        int result = (mIsPlaying ? 1 : 0);
        result = 31 * result + (mIsBuffering ? 1 : 0);
        result = 31 * result + (mHasContent ? 1 : 0);
        result = 31 * result + (mHasLiveStation ? 1 : 0);
        result = 31 * result + (mThumbState != null ? mThumbState.hashCode() : 0);
        result = 31 * result + (mFavoriteState != null ? mFavoriteState.hashCode() : 0);
        result = 31 * result + (mNextActionState != null ? mNextActionState.hashCode() : 0);
        result = 31 * result + (mProgress != null ? mProgress.hashCode() : 0);
        return result;
    }



    /**
     * Mutable builder: flags start false, the three state fields start at NONE and mProgress at
     * null, so unset fields take those values. Each setter returns the builder for chaining, and
     * one builder can be built more than once.
     */
    public static class Builder {
        private boolean mIsPlaying;
        private boolean mIsBuffering;
        private boolean mHasContent;
        private boolean mHasLiveStation;
        private ThumbState mThumbState = ThumbState.NONE;
        private FavoriteState mFavoriteState = FavoriteState.NONE;
        private NextActionState mNextActionState = NextActionState.NONE;
        private Progress mProgress;

        public Builder setIsPlaying(boolean playing) {
            mIsPlaying = playing;
            return this;
        }

        public Builder setIsBuffering(boolean buffering) {
            mIsBuffering = buffering;
            return this;
        }

        public Builder setHasContent(boolean hasContent) {
            mHasContent = hasContent;
            return this;
        }

        public Builder setHasLiveStation(boolean hasLiveStation) {
            mHasLiveStation = hasLiveStation;
            return this;
        }

        /**
         * Setters accept null as given; a null here replaces the NONE default and is carried into
         * the built object unchanged.
         */
        public Builder setThumbState(ThumbState thumbState) {
            mThumbState = thumbState;
            return this;
        }

        public Builder setFavoriteState(FavoriteState favoriteState) {
            mFavoriteState = favoriteState;
            return this;
        }

        public Builder setNextActionState(NextActionState nextActionState) {
            mNextActionState = nextActionState;
            return this;
        }

        public Builder setProgress(Progress progress) {
            mProgress = progress;
            return this;
        }

        public PlayerState build() {
            return new PlayerState(this);
        }
    }
}
