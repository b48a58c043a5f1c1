/*
 * Immutable, serializable millisecond duration in which -1 marks an unknown value. The unit
 * factories chain down to fromMsec, which maps any negative count to UNKNOWN, so arithmetic also
 * yields UNKNOWN when an operand is unknown or the result is negative. Unit getters truncate by
 * integer division, and equality and hashing use only the millisecond count.
 */
package com.jalsalin.time;

import com.jalsalin.equality.Equality;
import com.jalsalin.functional.Function;

import java.io.Serializable;

public final class TimeInterval implements Serializable {

    public static final long UNKNOWN_MSEC = -1;

    /**
     * fromMsec(0) makes a new object that equals ZERO but is a different reference.
     */
    public static final TimeInterval UNKNOWN = new TimeInterval(UNKNOWN_MSEC);
    public static final TimeInterval ZERO = new TimeInterval(0);

    private final long mMsec;

    private TimeInterval(long msec) {
        this.mMsec = msec;
    }

    public boolean isUnknown() {
        return isUnknownMsec(mMsec);
    }

    //
    // def
    //

    public static TimeInterval fromMsec(long msec) {
        if (msec < 0) {
            return UNKNOWN;
        }
        return new TimeInterval(msec);
    }

    public static TimeInterval fromSeconds(long seconds) {
        if (seconds < 0) {
            return UNKNOWN;
        }
        return fromMsec(seconds * 1000L);
    }

    public static TimeInterval fromMinutes(long mins) {
        if (mins < 0) {
            return UNKNOWN;
        }
        return fromSeconds(mins * 60L);
    }

    public static TimeInterval fromHours(long hours) {
        if (hours < 0) {
            return UNKNOWN;
        }
        // E.g. fromHours(2) becomes fromMinutes(120), then fromSeconds(7200), then
        // fromMsec(7,200,000).
        return fromMinutes(hours * 60L);
    }

    public static TimeInterval fromDays(long days) {
        if (days < 0) {
            return UNKNOWN;
        }
        return fromHours(days * 24L);
    }

    //
    // ops
    //

    public TimeInterval add(TimeInterval operand) {
        if (this.isUnknown() || operand.isUnknown()) {
            return UNKNOWN;
        }
        return fromMsec(mMsec + operand.mMsec);
    }

    public TimeInterval subtract(TimeInterval operand) {
        if (this.isUnknown() || operand.isUnknown()) {
            return UNKNOWN;
        }
        // E.g. 3000 minus 5000 msec gives -2000, which fromMsec turns into UNKNOWN.
        return fromMsec(mMsec - operand.mMsec);
    }

    public TimeInterval multiply(int scalar) {
        if (this.isUnknown()) {
            return UNKNOWN;
        }
        return fromMsec(mMsec * scalar);
    }

    public TimeInterval divide(int scalar) {
        if (this.isUnknown()) {
            return UNKNOWN;
        }
        // Truncates, e.g. 1999 / 2 = 999 msec; a scalar of 0 throws ArithmeticException and a
        // negative scalar gives UNKNOWN unless the quotient truncates to 0.
        return fromMsec(mMsec / scalar);
    }

    //
    // etc.
    //

    @Override
    public String toString() {
        return Long.toString(msec()) + " msec";
    }

    @Override
    public int hashCode() {
        return Long.valueOf(msec()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Extracts msec() from both objects, the same value hashCode uses.
        return Equality.isEqualsBy(this, obj, new Function<Long, TimeInterval>() {
            @Override
            public Long call(TimeInterval timeInterval) {
                return timeInterval.msec();
            }
        });
    }

    //
    // get
    //

    public long msec() {
        return mMsec;
    }

    public long sec() {
        // UNKNOWN is not special-cased here: its sec() is -1 / 1000 = 0.
        return msec() / 1000L;
    }

    public long min() {
        return sec() / 60L;
    }

    public long hour() {
        return min() / 60L;
    }

    public long day() {
        return hour() / 24L;
    }

    //
    // util
    //

    public static boolean isUnknownMsec(long msec) {
        return msec == UNKNOWN_MSEC;
    }

}
