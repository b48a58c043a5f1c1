/*
 * Contract for per-station skip allowances: update feeds in SkipInfo, canSkip and skip check and
 * use it, and registered observers hear about changes.
 */
package com.pridebex.jalsalin.radios;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.player.radios.SkipInfo;

import java.util.concurrent.TimeUnit;

public interface DMCARadioSkipManager {

    /**
     * 10 seconds (10000 ms), the minimum gap between accepted stream-response updates for one
     * station.
     */
    long MINIMUM_TIME_BETWEEN_STREAM_UPDATES = TimeUnit.SECONDS.toMillis(10);

    boolean canSkip(CustomStation station);

    boolean hasSkipInfo(CustomStation station);

    SkipResult skip(CustomStation station);

    void registerObserver(SkipStatusObserver observer);

    void unregisterObserver(SkipStatusObserver observer);

    boolean update(SkipInfo data);

    int getMillisToNextAvailableSkip(SkipResult skipResult);
}
