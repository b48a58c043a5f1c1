/*
 * Formats an hour as two-digit "HH:00" text without using intervals, so 7 gives "07:00".
 */
package com.pridebex.jalsalin.analytics.bucket;

import java.util.Locale;

public class HourOfDayBucket extends Bucket<Integer, Integer> {

    public HourOfDayBucket() {
    }

    @Override
    String drop(Integer value) {
        return String.format(Locale.US, "%02d:00", value);
    }
}
