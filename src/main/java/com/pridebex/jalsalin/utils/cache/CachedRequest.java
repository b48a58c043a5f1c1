/*
 * Caches the result of one asynchronous request, handing out the stored value while its
 * time-to-live holds and otherwise sharing a single request among callers. A successful result is
 * written into a DataSlot, so later calls skip the request until it expires or clearCache is
 * called.
 */
package com.pridebex.jalsalin.utils.cache;

import com.annimon.stream.function.Supplier;
import com.jalsalin.time.TimeToLive;

import rx.Single;

public final class CachedRequest<T> {

    /**
     * Freshly fetched value plus its expiry, filled by the request's success callback.
     */
    private final DataSlot<T> mData;

    /**
     * Request shared by every caller while it is live; null when no request is in progress.
     */
    private Single<T> mRequest;

    private final Supplier<Single<T>> mRequestFactory;

    public CachedRequest(Supplier<Single<T>> requestFactory,
                         Supplier<TimeToLive> timeToLiveFactory) {
        mRequestFactory = requestFactory;
        mData = new DataSlot<T>(timeToLiveFactory);
    }

    public Single<T> getData() {
        // A fresh cached value is wrapped in Single.just. Otherwise the existing request is reused
        // or a new one is built, and cache() lets all subscribers share one upstream call. Once a
        // subscriber unsubscribes, the field is reset so the next call starts over.
        return mData.tryGet().map(Single::just).orElseGet(() -> {
            if (mRequest == null) {
                mRequest = mRequestFactory.get()
                        .doOnSuccess(mData::set)
                        .cache()
                        .doOnUnsubscribe(() -> mRequest = null);
            }
            return mRequest;
        });
    }

    public void clearCache() {
        mData.clear();
    }
}
