/*
 * Buckets listening time in milliseconds. The 11 boundaries run from 0 to 24 h, and hours are
 * padded to two digits.
 */
package com.pridebex.jalsalin.analytics.bucket;

public class ListenTimeBucket extends Bucket<Long, String> {
    private static final long SECOND = 1000l;
    private static final long MINUTE = SECOND * 60l;
    private static final long HOUR = MINUTE * 60l;

    ListenTimeBucket() {
        super(new HourMinuteSecondInterval(makeRanges(), 2));
    }
    
    /**
     * The boundaries must strictly increase, or the Range constructor's assertion fails when the
     * bucket is built.
     */
    private static Long[] makeRanges() {
        return new Long[] {0l, SECOND * 15, MINUTE, MINUTE * 5, MINUTE * 15,
                MINUTE * 30, HOUR, HOUR * 3, HOUR * 6, HOUR * 12, HOUR * 24};
    }
}
