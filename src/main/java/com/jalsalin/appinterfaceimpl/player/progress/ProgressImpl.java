/*
 * An immutable progress snapshot holding a has-duration flag plus the track position and length in
 * milliseconds. The constructor is private, so instances come only from the nested Builder. equals
 * and hashCode cover all three fields, so two snapshots with the same values compare equal and
 * hash alike.
 */
package com.jalsalin.appinterfaceimpl.player.progress;

import com.pridebex.jalsalin.appinterface.player.progress.Progress;

public class ProgressImpl implements Progress {

    private final boolean mHasDuration;

    private final long mTrackPositionInMillis;

    private final long mTrackLengthInMillis;

    private ProgressImpl(boolean hasDuration, long trackPositionInMillis, long trackLengthInMillis) {
        mHasDuration = hasDuration;
        mTrackPositionInMillis = trackPositionInMillis;
        mTrackLengthInMillis = trackLengthInMillis;
    }

    @Override
    public boolean hasDuration() {
        return mHasDuration;
    }

    @Override
    public long getTrackPositionInMillis() {
        return mTrackPositionInMillis;
    }

    @Override
    public long getTrackLengthInMillis() {
        return mTrackLengthInMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass never equals a ProgressImpl,
        // even when all its fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProgressImpl progress = (ProgressImpl) o;

        if (mHasDuration != progress.mHasDuration) {
            return false;
        }
        if (mTrackPositionInMillis != progress.mTrackPositionInMillis) {
            return false;
        }
        return mTrackLengthInMillis == progress.mTrackLengthInMillis;
    }

    @Override
    public int hashCode() {
        int result = (mHasDuration ? 1 : 0);
        // Each long is folded into an int by XORing its high and low 32 bits. For example, a
        // position of 1 ms contributes 1, and every step multiplies the running total by 31 before
        // adding the next field.
        result = 31 * result + (int) (mTrackPositionInMillis ^ (mTrackPositionInMillis >>> 32));
        result = 31 * result + (int) (mTrackLengthInMillis ^ (mTrackLengthInMillis >>> 32));
        return result;
    }

    /**
     * Any field that is never set keeps its Java default. A Builder with no setters called
     * therefore builds hasDuration false with position and length both 0.
     */
    public static class Builder {
        private long mTrackLengthInMillis;
        private boolean mHasDuration;
        private long mTrackPositionInMillis;

        public Builder setTrackLengthInMillis(long trackLengthInMillis) {
            mTrackLengthInMillis = trackLengthInMillis;
            return this;
        }

        public Builder setHasDuration(boolean hasDuration) {
            mHasDuration = hasDuration;
            return this;
        }

        public Builder setTrackPositionInMillis(long trackPositionInMillis) {
            mTrackPositionInMillis = trackPositionInMillis;
            return this;
        }

        public ProgressImpl build() {
            // Each call builds a new snapshot from the builder's current values, so one builder
            // can be changed and reused without affecting earlier results.
            return new ProgressImpl(mHasDuration, mTrackPositionInMillis, mTrackLengthInMillis);
        }
    }
}
