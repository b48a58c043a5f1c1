/*
 * Immutable snapshot of a track's duration, playback position, buffered amount and start position,
 * each a non-null TimeInterval. Values come from the nested Builder, which starts with UNKNOWN for
 * the first three and ZERO for the start position, or copies an existing instance so single fields
 * can be changed. Equality, hashing and the string form use only duration, position and buffering,
 * so isUnknown compares against UNKNOWN on those three alone.
 */
package com.pridebex.jalsalin.player;

import com.pridebex.jalsalin.utils.HashCodeBuilder;
import com.jalsalin.equality.Equality;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.ToStringBuilder;

public class TrackTimes {
    private final TimeInterval mDuration;
    private final TimeInterval mPosition;
    private final TimeInterval mBuffering;
    private final TimeInterval mStartPosition;

    /**
     * Sentinel for times not yet reported; a plain new Builder().build() equals it, because the
     * start position is not compared.
     */
    public static final TrackTimes UNKNOWN = new TrackTimes(
            TimeInterval.UNKNOWN,
            TimeInterval.UNKNOWN,
            TimeInterval.UNKNOWN,
            TimeInterval.UNKNOWN);

    public static final TrackTimes ZERO = new TrackTimes(
            TimeInterval.ZERO,
            TimeInterval.ZERO,
            TimeInterval.ZERO,
            TimeInterval.ZERO);

    /**
     * Private, so instances come only from the two constants and Builder.build; each argument is
     * checked non-null, so the accessors never return null.
     */
    private TrackTimes(TimeInterval duration,
                       TimeInterval position,
                       TimeInterval buffering,
                       TimeInterval startPosition) {
        Validate.argNotNull(duration, "duration");
        Validate.argNotNull(position, "position");
        Validate.argNotNull(buffering, "buffering");
        Validate.argNotNull(startPosition, "startPosition");

        mDuration = duration;
        mPosition = position;
        mBuffering = buffering;
        mStartPosition = startPosition;
    }

    public TimeInterval duration() {
        return mDuration;
    }

    public TimeInterval position() {
        return mPosition;
    }

    public TimeInterval buffering() {
        return mBuffering;
    }

    public TimeInterval startPosition() {
        return mStartPosition;
    }

    /**
     * True whenever duration, position and buffering all equal UNKNOWN's, whatever the start
     * position; for example new Builder().setStartPosition(x).build() still reports unknown.
     */
    public boolean isUnknown() {
        return equals(UNKNOWN);
    }

    @Override
    public boolean equals(Object o) {
        // Compares this and o through the three accessor functions below; startPosition is not
        // among them, so two values that differ only in start position are equal.
        return Equality.isEqualsBy(this,
                o,
                new Function<TimeInterval, TrackTimes>() {
                    @Override
                    public TimeInterval call(TrackTimes trackTimes) {
                        return trackTimes.duration();
                    }
                },
                new Function<TimeInterval, TrackTimes>() {
                    @Override
                    public TimeInterval call(TrackTimes trackTimes) {
                        return trackTimes.position();
                    }
                },
                new Function<TimeInterval, TrackTimes>() {
                    @Override
                    public TimeInterval call(TrackTimes trackTimes) {
                        return trackTimes.buffering();
                    }
                });
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mDuration", mDuration)
                .field("mPosition", mPosition)
                .field("mBuffering", mBuffering)
                      .toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal values get equal hash codes.
        return new HashCodeBuilder()
                .hash(mDuration)
                .hash(mPosition)
                .hash(mBuffering)
                      .build();
    }

    public static final class Builder {
        private TimeInterval mDuration = TimeInterval.UNKNOWN;
        private TimeInterval mPosition = TimeInterval.UNKNOWN;
        private TimeInterval mBuffering = TimeInterval.UNKNOWN;
        /**
         * Start defaults to ZERO, not UNKNOWN, so a fresh Builder yields a known start but unknown
         * other fields.
         */
        private TimeInterval mStartPosition = TimeInterval.ZERO;

        public Builder() {
        }

        /**
         * Copies all four fields, startPosition included, so build() on an unchanged copy
         * reproduces the source.
         */
        public Builder(TrackTimes toCopy) {
            mDuration = toCopy.mDuration;
            mPosition = toCopy.mPosition;
            mBuffering = toCopy.mBuffering;
            mStartPosition = toCopy.mStartPosition;
        }

        /**
         * Each setter rejects null at once and returns this for chaining, so build() never meets a
         * null field.
         */
        public Builder setDuration(TimeInterval duration) {
            Validate.argNotNull(duration, "duration");
            mDuration = duration;
            return this;
        }

        public Builder setPosition(TimeInterval position) {
            Validate.argNotNull(position, "position");
            mPosition = position;
            return this;
        }

        public Builder setBuffering(TimeInterval buffering) {
            Validate.argNotNull(buffering, "buffering");
            mBuffering = buffering;
            return this;
        }

        public Builder setStartPosition(TimeInterval startPosition) {
            Validate.argNotNull(startPosition, "position");
            mStartPosition = startPosition;
            return this;
        }

        public TrackTimes build() {
            return new TrackTimes(mDuration, mPosition, mBuffering, mStartPosition);
        }
    }

}
