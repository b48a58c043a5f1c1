/*
 * Keeps one CachedRequest per key, each built lazily on the first get for that key. Its request
 * factory binds the key into a supplier, and all entries share one time-to-live factory. Repeated
 * gets for equal keys reuse the same entry, so its cached value or in-flight request is shared.
 */
package com.pridebex.jalsalin.utils.cache;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.jalsalin.error.Validate;
import com.jalsalin.time.TimeToLive;

import java.util.HashMap;
import java.util.Map;

import rx.Single;

public final class RequestsCache<Key, Data> {

    /**
     * Entries are only added, never removed, so each key used stays here for the life of this
     * cache. Keys need consistent equals and hashCode.
     */
    private final Map<Key, CachedRequest<Data>> mRequests = new HashMap<>();

    private final Supplier<TimeToLive>          mTimeToLiveFactory;

    private final Function<Key, Single<Data>>   mRequestFactory;

    public RequestsCache(Function<Key, Single<Data>> requestFactory,
                         Supplier<TimeToLive> timeToLiveFactory) {
        mRequestFactory = requestFactory;
        mTimeToLiveFactory = timeToLiveFactory;
    }

    public Single<Data> get(Key key) {
        Validate.argNotNull(key, "key");
        if (!mRequests.containsKey(key)) {
            // The lambda captures this key, so the entry always requests data for its own key.
            mRequests.put(key, new CachedRequest<>(() -> mRequestFactory.apply(key), mTimeToLiveFactory));
        }
        return mRequests.get(key).getData();
    }
}
