/*
 * Counts attempts and remembers when the first one started, allowing retries while both the count
 * and the elapsed time stay within limits; create returns a supplier so each user gets a new
 * instance.
 */
package com.pridebex.jalsalin.api.connection;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.logging.Logging;

/**
 * Measures conditions to retry with given constraints.
 */

public class RetryCondition {

    private static final long UNKNOWN = -1;

    private final long _minimalInterval;
    private final int _maxTries;

    private int _retryCount;
    private long _firstTryStartTime = UNKNOWN;

    private RetryCondition(long minimalInterval, int maxTries) {
        _minimalInterval = minimalInterval;
        _maxTries = maxTries;
    }

    public static Supplier<RetryCondition> create(final long minimalInterval,
                                                  final int maxTries) {
        return () -> new RetryCondition(minimalInterval, maxTries);
    }

    /**
     * Example: maxTries 2 allows counts 1 and 2 and fails at 3. Before any tryStarted, the start
     * time of -1 makes timeOk false.
     */
    public boolean canRetry() {
        boolean countOk = _retryCount <= _maxTries;
        boolean timeOk = _firstTryStartTime + _minimalInterval > System.currentTimeMillis();
        boolean ok = countOk && timeOk;
        if (!ok) {
            Logging.Connection.fail("Retry condition fail");
        } else {
            Logging.Connection.extra("Retry condition ok, countOk: ", countOk, ", timeOk: ", timeOk);
        }
        return ok;
    }

    public void tryStarted() {
        ++_retryCount;
        if (_firstTryStartTime == UNKNOWN) {
            _firstTryStartTime = System.currentTimeMillis();
        }
    }

}
