/*
 * An immutable millisecond duration, with a shared UNKNOWN value of -1 for times that can't be
 * measured. The factories map every negative input to UNKNOWN, and the unit getters derive larger
 * units by truncating integer division.
 */
package com.pridebex.jalsalin.player;

import com.pridebex.jalsalin.utils.Equality;

import java.io.Serializable;

public final class TimeInterval implements Serializable {

    /**
     * Time interval that can't be measured
     */
    public final static TimeInterval UNKNOWN = new TimeInterval(-1);

    public final static long UNKNOWN_MSEC = -1;

    public final static TimeInterval ZERO = new TimeInterval(0);

    public static boolean isUnknownMsec(long msec) {
        return UNKNOWN_MSEC == msec;
    }

    public static TimeInterval fromMsec(long msec) {
        return (msec < 0) ? UNKNOWN : new TimeInterval(msec);
    }

    public static TimeInterval fromSeconds(long sec) {
        // fromSeconds(90) gives 90,000 ms, so sec() is 90 and min() is 1, because the remaining 30
        // seconds are dropped.
        return (sec < 0) ? UNKNOWN : fromMsec(sec * 1000);
    }

    public long msec() {
        return mMsec;
    }

    /**
     * For UNKNOWN this returns 0, since -1 / 1000 truncates toward zero, so check
     * isUnknownMsec(msec()) before trusting the larger units.
     */
    public long sec() {
        return msec() / 1000;
    }

    public long min() {
        return sec() / 60;
    }

    public long hour() {
        return min() / 60;
    }

    public long day() {
        return hour() / 24;
    }

    @Override
    public String toString() {
        return msec() + " msec";
    }

    @Override
    public int hashCode() {
        return Long.valueOf(msec()).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Compares by millisecond count through the Equality helpers; hashCode uses the same
        // value.
        return Equality.isEqualsAs(this, o, new Equality.Compare<TimeInterval>() {
            @Override
            public boolean isEqualsTo(TimeInterval other) {
                return Equality.isEquals(other.msec()).with(msec());
            }
        });
    }

    private final long mMsec;

    private TimeInterval(long msec) {
        mMsec = msec;
    }
}
