/*
 * Wraps each value in its own TTLCache that uses the map's interval, so a lookup answers null for
 * an expired value even while its key is still stored.
 */
package com.pridebex.jalsalin.utils.ttl;

import com.jalsalin.time.TimeInterval;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Map whose entries expire after the given time interval.
 * Expired entries are purged from the map on put/remove, at most once per interval.
 *
 * NOT THREAD SAFE!!
 */
public final class TTLMap<K, V> {
    private final Map<K, TTLCache<V>> mSlaveMap = new HashMap<K, TTLCache<V>>();
    private long mLastPurgeTime;
    private final TimeInterval mTimeInterval;

    public TTLMap(TimeInterval timeInterval) {
        mTimeInterval = timeInterval;
    }

    public TTLMap() {
        // Defaults to a one-hour interval.
        this(TimeInterval.fromHours(1L));
    }

    public V get(K key) {
        TTLCache<V> slaveMapEntry = mSlaveMap.get(key);

        V mapEntry = null;
        if (slaveMapEntry != null) {
            mapEntry = slaveMapEntry.get();
        }

        return mapEntry;
    }

    public V remove(K key) {
        purge();

        TTLCache<V> slaveMapEntry = mSlaveMap.remove(key);
        // The removed value is still checked for expiry, so an expired one comes back as null.
        return (slaveMapEntry == null) ? null : slaveMapEntry.get();
    }

    public V put(K key, V value) {
        purge();

        TTLCache<V> cache = new TTLCache<V>(mTimeInterval);
        cache.set(value);
        TTLCache<V> slaveMapEntry = mSlaveMap.put(key, cache);

        // Reports the replaced value only if it had not yet expired.
        return slaveMapEntry == null ? null : slaveMapEntry.get();
    }

    public void clear() {
        mSlaveMap.clear();
    }

    private void purge() {
        long now = System.currentTimeMillis();
        // mLastPurgeTime starts at zero, so the first put or remove always purges; with a one-hour
        // interval, a purge at time t blocks the next one until after t + 3,600,000 ms.
        if (now > mLastPurgeTime + mTimeInterval.msec()) {
            mLastPurgeTime = now;
            Set<K> keys = mSlaveMap.keySet();
            List<K> toRemove = new ArrayList<K>();
            // Keys are gathered first and removed in a second loop, because removing from the map
            // while iterating its key set throws ConcurrentModificationException; a stored null
            // value also counts as expired here.
            for (K key : keys) {
                if (mSlaveMap.get(key).get() == null) {
                    toRemove.add(key);
                }
            }
            for (K key : toRemove) {
                mSlaveMap.remove(key);
            }
        }
    }
}
