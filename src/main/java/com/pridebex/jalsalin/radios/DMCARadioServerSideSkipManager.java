/*
 * Tracks the skip allowance for each custom station, keyed by station ID, from SkipInfo updates,
 * and answers whether and when a skip is possible. update stores new info and notifies observers.
 * Stream-response updates for a station already known are limited to one per
 * MINIMUM_TIME_BETWEEN_STREAM_UPDATES. canSkip and skip defer to the stored SkipInfo and report
 * FAILED_NO_DATA for a station that has none; skip also lets the stored SkipInfo record the skip.
 * instance() returns one lazily created shared object until reset() drops it.
 */
package com.pridebex.jalsalin.radios;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.player.radios.SkipInfo;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.jalsalin.error.Validate;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class DMCARadioServerSideSkipManager implements DMCARadioSkipManager {

    /**
     * reset() nulls this, so the next instance() call starts with an empty map and no observers.
     */
    private static DMCARadioServerSideSkipManager _sharedStaticInstance;
    private final Map<String, SkipInfo> stationSkipsMap = new HashMap<String, SkipInfo>();
    private final BaseSubscription<SkipStatusObserver> skipObservers = new BaseSubscription<>();

    public static DMCARadioServerSideSkipManager instance() {
        if (_sharedStaticInstance == null) {
            _sharedStaticInstance = new DMCARadioServerSideSkipManager();
        }
        return _sharedStaticInstance;
    }

    public static void reset() {
        _sharedStaticInstance = null;
    }

    @Override
    public boolean update(SkipInfo newSkipInfo) {
        Timber.d("New skip info: " + newSkipInfo);
        // A stream-response update for a known station is accepted only when strictly more than 10
        // seconds have passed since the stored timestamp. With a stored timestamp of 1000 ms, a
        // current time of 11000 is rejected and 11001 is accepted. Every other update replaces the
        // entry.
        if ((stationSkipsMap.containsKey(newSkipInfo.getStationID())) && (newSkipInfo.isKindStreamResponse())) {
            final long previousTimestamp = stationSkipsMap.get(newSkipInfo.getStationID()).getTimestamp();
            final long mMilisNow = System.currentTimeMillis();
            if (previousTimestamp + MINIMUM_TIME_BETWEEN_STREAM_UPDATES < mMilisNow) {
                updateValue(newSkipInfo);
                return true;
            }
            return false;
        } else {
            updateValue(newSkipInfo);
            return true;
        }
    }

    private void updateValue(SkipInfo newSkipInfo) {
        stationSkipsMap.put(newSkipInfo.getStationID(), newSkipInfo);
        // Observers are told after the map holds the new entry, so getSkipInfo called inside
        // onSkipInfo returns the new value.
        notifyObservers(newSkipInfo);
        printSkipInfo();
    }

    private void printSkipInfo() {
        if (IHeartApplication.instance().isDebug()) {
            for (String stationID : stationSkipsMap.keySet()) {
                Timber.d("  - " + stationID + ": " + stationSkipsMap.get(stationID));
            }
        }
    }

    private void notifyObservers(final SkipInfo skipInfo) {
        skipObservers.run(new BaseSubscription.Action<SkipStatusObserver>() {
            @Override
            public void doIt(SkipStatusObserver subscriber) {
                subscriber.onSkipInfo(skipInfo);
            }
        });
    }

    @Override
    public boolean canSkip(CustomStation station) {
        return (skipOutcome(station) == SkipResult.SUCCESS);
    }

    @Override
    public boolean hasSkipInfo(CustomStation station) {
        return stationSkipsMap.containsKey(station.getId());
    }

    @Nullable
    public SkipInfo getSkipInfo(@NonNull CustomStation customStation){
        Validate.argNotNull(customStation, "station");
        return getSkipInfo(customStation.getId());
    }

    @Nullable
    public SkipInfo getSkipInfo(String customStationId) {
        return stationSkipsMap.get(customStationId);
    }

    private SkipResult skipOutcome(CustomStation station) {
        if (hasSkipInfo(station)) {
            return stationSkipsMap.get(station.getId()).skipOutcome();
        } else {
            return SkipResult.FAILED_NO_DATA;
        }
    }

    @Override
    public SkipResult skip(CustomStation station) {
        final SkipResult skipOutcome = skipOutcome(station);
        if (skipOutcome == SkipResult.SUCCESS) {
            // The map holds this same SkipInfo object, so the change skip() makes is seen by later
            // outcome checks.
            stationSkipsMap.get(station.getId()).skip();
            Timber.d("Updated skip count for: " + station.getId() + " to: " + stationSkipsMap.get(station.getId()));
        }
        return skipOutcome;
    }

    @Override
    public void registerObserver(SkipStatusObserver observer) {
        skipObservers.subscribeWeak(observer);
    }

    @Override
    public void unregisterObserver(SkipStatusObserver observer) {
        skipObservers.unsubscribe(observer);
    }

    /** For testing only */
    public void test_applyTimeTravel(long timeInTravelMillis) {
        // Moving every timestamp back by the given amount makes the entries look older, for
        // example letting the next stream-response update pass the 10-second gate.
        for (SkipInfo skipInfo : stationSkipsMap.values()) {
            skipInfo.setTimestamp(skipInfo.getTimestamp() - timeInTravelMillis);
        }
    }

    @Override
    public int getMillisToNextAvailableSkip(SkipResult skipResult) {
        // FAILED_STATION waits 3600000 ms, one hour; every other result, SUCCESS included, waits
        // 86400000 ms, 24 hours.
        switch (skipResult) {
            case FAILED_STATION:
                return 3600000;
            default:
                return 86400000;
        }
    }

}
