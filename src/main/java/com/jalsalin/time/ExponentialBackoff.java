/*
 * Produces a growing series of wait times, one per nextMillis call. Each call returns the current
 * duration, then either multiplies it by the backoff multiple or, when that product would pass the
 * maximum, sets it to the maximum. Builder validates the settings and build creates the instance;
 * the current duration is mutable state carried between successive calls.
 */
package com.jalsalin.time;

/**
 * Used to calculate back off times.  Ex:
 * <ul>
 * <li>withBackoffMultiple(2f)</li>
 * <li>withInitialDuration(10)</li>
 * <li>withMaxDuration(90)</li>
 * <li>backoff.nextMillis() == 10</li>
 * <li>backoff.nextMillis() == 20</li>
 * <li>backoff.nextMillis() == 40</li>
 * <li>backoff.nextMillis() == 80</li>
 * <li>backoff.nextMillis() == 90</li>
 * <li>backoff.nextMillis() == 90</li>
 * <li>backoff.nextMillis() == 90</li>
 * </ul>
 */
public class ExponentialBackoff {

    private static final float DEFAULT_BACKOFF_MULTIPLE = 2f;

    // Changes over time.
    private Long mDuration;

    private final long mMaxDuration;
    private final float mBackoffMultiple;

    private ExponentialBackoff(long initialDuration,
                               long maxDuration,
                               float backoffMultiple) {
        this.mDuration = initialDuration;
        this.mMaxDuration = maxDuration;
        this.mBackoffMultiple = backoffMultiple;
    }

    public long nextMillis() {
        final long result = mDuration;
        // Tests max / multiple rather than duration * multiple; e.g. max 90 and multiple 2 give
        // 45, so at 40 the next value is 80, and at 80 it is clamped to 90.
        if ((mMaxDuration / mBackoffMultiple) < mDuration) {
            mDuration = mMaxDuration;
        } else {
            // The cast truncates, e.g. 5 * 1.5 = 7.5 becomes 7; a duration of 0 stays 0 on every
            // call.
            mDuration = (long) (mDuration * mBackoffMultiple);
        }
        return result;
    }

    public static class Builder {

        /**
         * Null until withInitialDuration is called; build unboxes it, so building without it
         * throws NullPointerException.
         */
        private Long mInitialDuration;
        private long mMaxDuration = Long.MAX_VALUE;
        private float mBackoffMultiple = DEFAULT_BACKOFF_MULTIPLE;

        public Builder withInitialDuration(long initialDuration) {
            if (initialDuration < 0) {
                throw new IllegalArgumentException("initial duration is negative: " + initialDuration);
            }
            this.mInitialDuration = initialDuration;
            return this;
        }

        public Builder withMaxDuration(long maxDuration) {
            if (maxDuration < 0) {
                throw new IllegalArgumentException("max duration is negative: " + maxDuration);
            }
            this.mMaxDuration = maxDuration;
            return this;
        }

        public Builder withBackoffMultiple(float backoffMultiple) {
            if (backoffMultiple < 1f) {
                throw new IllegalArgumentException("backoff multiple is too small: " + backoffMultiple);
            }
            this.mBackoffMultiple = backoffMultiple;
            return this;
        }

        public ExponentialBackoff build() {
            // Equal values are allowed and give a constant series.
            if (mMaxDuration < mInitialDuration) {
                throw new IllegalStateException("max duration is less than initial duration: " + mMaxDuration + " < " + mInitialDuration);
            }
            return new ExponentialBackoff(mInitialDuration, mMaxDuration, mBackoffMultiple);
        }
    }
}
