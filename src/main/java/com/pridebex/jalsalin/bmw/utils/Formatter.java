/*
 * Turns durations in milliseconds or seconds into zero-padded clock strings, HH:MM:SS or MM:SS.
 * The truncated variants choose MM:SS whenever the whole-hour count is zero. Minutes are shown
 * modulo an hour and seconds modulo a minute, each found by subtracting the larger unit converted
 * back down.
 */
package com.pridebex.jalsalin.bmw.utils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class Formatter {

    public static final String HOURS_MINUTES_SECONDS_FORMAT = "%02d:%02d:%02d";
    public static final String MINUTES_SECONDS_FORMAT = "%02d:%02d";

    @Inject
    public Formatter() {
    }

    public String millisToHhMmSsWithZeroHourTruncated(long millis) {

        // Example: 3,725,000 ms is 1 whole hour, so this gives "01:02:05"; 125,000 ms is 0 hours
        // and gives "02:05".
        if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
            return millisToHhMmSs(millis);
        } else {
            return millisToMmSs(millis);
        }
    }


    /**
     * Hours are not capped: 90,000,000 ms is 25 hours and yields "25:00:00", since %02d only pads
     * to at least two digits.
     */
    public String millisToHhMmSs(long millis) {
        return String.format(HOURS_MINUTES_SECONDS_FORMAT,
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Whole hours are dropped, not folded into minutes, so 3,725,000 ms gives "02:05".
     */
    public String millisToMmSs(long millis) {
        return String.format(MINUTES_SECONDS_FORMAT,
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    public String secondsToHhMmSsWithZeroHourTruncated(long seconds) {

        if (TimeUnit.SECONDS.toHours(seconds) > 0) {
            return secondsToHhMmSs(seconds);
        } else {
            return secondsToMmSs(seconds);
        }
    }

    /**
     * The seconds input needs no conversion down from a smaller unit, so it is used directly;
     * 3,725 seconds gives "01:02:05".
     */
    public String secondsToHhMmSs(long seconds) {
        return String.format(HOURS_MINUTES_SECONDS_FORMAT,
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds)),
                (seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds))));
    }

    public String secondsToMmSs(long seconds) {
        return String.format(MINUTES_SECONDS_FORMAT,
                (TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds))),
                (seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds))));
    }
}
