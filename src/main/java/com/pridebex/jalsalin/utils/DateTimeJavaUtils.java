package com.pridebex.jalsalin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Wall-clock time, as an instance so that callers can be handed another clock.
 */
public class DateTimeJavaUtils {

    /**
     * Milliseconds since the epoch.
     */
    public long getTimeNow() {
        return System.currentTimeMillis();
    }

    public long getTimeNowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getTimeNow());
    }

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern in the default time zone.
     */
    public String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
