/*
 * Labels millisecond durations as H:MM:SS spans. A value inside a range gives "from - to". A value
 * above the last boundary gives that boundary plus " and up". A value below the first boundary
 * throws an exception, because the mode is FAIL. With the listen-time boundaries, 20 s becomes
 * "00:00:15 - 00:01:00" and 25 h becomes "24:00:00 and up".
 */
package com.pridebex.jalsalin.analytics.bucket;

import java.util.Locale;

public class HourMinuteSecondInterval extends AbstractBucketInterval<Long, String> {

    private static final long MINUTE = 60 * 1000l;
    private static final long HOUR = 3600 * 1000l;
    private static final long SECOND = 1000l;
    private final int mHourPadding;

    HourMinuteSecondInterval(Long[] durationsInMillis, int hourPadding) {
        super(AbstractBucketInterval.ClassifyBelowMode.FAIL, durationsInMillis);
        // Clamping keeps the built format width at one digit or more.
        if (hourPadding < 1) {
            hourPadding = 1;
        }
        mHourPadding = hourPadding;
    }
    
    @Override
    protected final String[] fromRange(Long from, Long to) {
        return new String[]{ getHourMinute(from), getHourMinute(to) };
    }

    @Override
    protected final String[] single(Long single) {
        return new String[]{ getHourMinute(single) };
    }

    @Override
    public String suffix(Long value) {
        if (contains(value) == DropResult.ABOVE) {
            return " and up";
        }
        else {
            return "";
        }
    }

    private String getHourMinute(Long durationInMillis) {
        // With padding 2, 3,725,000 ms is 1 h, 2 min and 5 s, giving "01:02:05". Hours above 99
        // simply widen the field.
        return String.format(Locale.US, "%0" + mHourPadding + "d:%02d:%02d",
                getHours(durationInMillis), getMinutes(durationInMillis), getSeconds(durationInMillis));
    }

    private static int getHours(Long durationInMillis) {
        return (int) (durationInMillis / HOUR);
    }

    private static int getMinutes(Long durationInMillis) {
        return (int) ((durationInMillis % HOUR) / MINUTE);
    }
    
    private static int getSeconds(Long durationInMillis) {
        return (int) ((durationInMillis % MINUTE) / SECOND);
    }

    @Override
    protected final boolean isRightGreater(Long left, Long right) {
        return right > left;
    }

    @Override
    protected boolean isEquals(Long left, Long right) {
        return left.equals(right);
    }

    @Override
    public String infix(Long value) {
        return " - ";
    }

    @Override
    public String prefix(Long value) {
        return "";
    }

}
