/*
 * Holds one value that reads back as null once the time to live has passed since the last set.
 */
package com.pridebex.jalsalin.utils.ttl;

import com.jalsalin.time.TimeInterval;

//NOT THREAD SAFE!
public final class TTLCache<V> {
    private long mExpiration;
    private V mValue;
    private final long mTimeToLive;

    public TTLCache(TimeInterval timeToLive) {
        mTimeToLive = timeToLive.msec();
    }

    public V get() {
        // Before any set() the expiration is zero, so get() returns null; an expired value is
        // dropped for good.
        if (System.currentTimeMillis() >= mExpiration) {
            mValue = null;
        }
        return mValue;
    }

    public void set(V value) {
        mValue = value;
        mExpiration = System.currentTimeMillis() + mTimeToLive;
    }

    public void clear() {
        set(null);
    }
}
