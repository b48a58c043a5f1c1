/*
 * Static entry points that build a new bucket on each call. listenTime converts seconds to
 * milliseconds first.
 */
package com.pridebex.jalsalin.analytics.bucket;

public class Buckets {

    public static String listenTime(long seconds) {
        return new ListenTimeBucket().drop(seconds * 1000L);
    }

    public static String age(int age) {
        return new AgeBucket().drop(age);
    }

    public static String hourOfDay(int hour) {
        return new HourOfDayBucket().drop(hour);
    }

}
