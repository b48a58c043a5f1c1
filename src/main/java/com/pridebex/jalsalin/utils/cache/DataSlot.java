/*
 * Holds at most one value together with the time-to-live that began when the value was stored.
 * Readers get the value only while it is unexpired, and an expired value is dropped on the read
 * that finds it. The value and its time-to-live are set and cleared together, so one is non-null
 * exactly when the other is.
 */
package com.pridebex.jalsalin.utils.cache;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.jalsalin.error.Validate;
import com.jalsalin.time.TimeToLive;

final class DataSlot<Data> {

    private final Supplier<TimeToLive> mTimeToLiveFactory;

    private Data                       mData;

    private TimeToLive                 mTimeToLive;

    public DataSlot(Supplier<TimeToLive> timeToLiveFactory) {
        Validate.argNotNull(timeToLiveFactory, "timeToLiveFactory");
        mTimeToLiveFactory = timeToLiveFactory;
    }

    /**
     * Each store takes a new TimeToLive from the factory and resets it, so expiry counts from this
     * call. Null data is rejected.
     */
    public void set(final Data data) {
        Validate.argNotNull(data, "data");
        mData = data;
        mTimeToLive = mTimeToLiveFactory.get();
        mTimeToLive.reset();
    }

    /**
     * An expired entry is cleared here, so the expired value is never returned and is released.
     */
    public Optional<Data> tryGet() {
        if (mData != null) {
            if (mTimeToLive.isExpired()) {
                clear();
            } else {
                return Optional.of(mData);
            }
        }
        return Optional.empty();
    }

    public void clear() {
        mData = null;
        mTimeToLive = null;
    }
}
