/*
 * Live-station player contract that adds three things to LowLevelPlayer: a loading flag, the
 * station to play, and an optional stream of HLS fallback info.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.streamingmonitor.qos.StationHLSFallbackInfo;

import rx.Observable;

public interface ILivePlayer extends LowLevelPlayer {

    boolean isLoadingNow();

    Optional<Observable<StationHLSFallbackInfo>> onLiveStationStrategyChange();

    /**
     * Set current station.
     */
    void setStation(LiveStation station);
}
