/*
 * Checks three time utilities: TimeInterval equality and hashing by milliseconds,
 * ExponentialBackoff growth up to a ceiling, and TimeToLive expiry read from a clock the test
 * controls.
 */
package com.jalsalin.time;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TimeRulesTest {

    @Test
    public void intervalsAreEqualByMilliseconds() {
        // 60 seconds and 1 minute are both 60000 ms, so they are equal and hash alike.
        assertEquals(TimeInterval.fromSeconds(60), TimeInterval.fromMinutes(1));
        assertNotEquals(TimeInterval.fromSeconds(61), TimeInterval.fromMinutes(1));
        assertEquals(TimeInterval.fromMinutes(1).hashCode(), TimeInterval.fromMsec(60000).hashCode());
    }

    @Test
    public void backoffGrowsByTheMultipleUpToTheMax() {
        final ExponentialBackoff backoff = new ExponentialBackoff.Builder()
                .withInitialDuration(10).withMaxDuration(90).withBackoffMultiple(2f).build();
        // Each step doubles the last one, 10, 20, 40, 80, then 160 is capped at the 90 maximum and
        // stays there.
        final long[] expected = {10, 20, 40, 80, 90, 90};
        for (long millis : expected) {
            assertEquals(millis, backoff.nextMillis());
        }
    }

    @Test
    public void timeToLiveExpiresExactlyAfterItsDuration() {
        final AtomicLong now = new AtomicLong(1000);
        // The clock is read through now::get, so the test sets the time directly instead of
        // sleeping.
        final TimeToLive ttl = new TimeToLive(TimeInterval.fromSeconds(30), now::get);
        // Before any reset it counts as expired.
        assertTrue(ttl.isExpired());
        ttl.reset();
        // After the reset at 1000 ms it is still valid at 30999, 29999 ms later, and invalid at
        // 31000, exactly 30000 ms on.
        now.set(30999);
        assertTrue(ttl.isValid());
        now.set(31000);
        assertFalse(ttl.isValid());
    }
}
