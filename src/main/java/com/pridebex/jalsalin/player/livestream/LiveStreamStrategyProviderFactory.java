/*
 * Builds a provider that tries HLS first, then PLS using the given loader and error reporter, then
 * the station's plain stream URL. Each call creates new strategy instances for its station.
 */
package com.pridebex.jalsalin.player.livestream;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.media.service.ErrorStatsReporter;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;

public class LiveStreamStrategyProviderFactory {

    public LiveStreamStrategyProviderFactory() {
    }

    public LiveStreamStrategyProvider create(final PLSTracksLoader plsTracksLoader, final ErrorStatsReporter errorStatsCollector, final LiveStation liveStation) {
        final LiveStreamStrategy liveStreamStrategies[] = new LiveStreamStrategy[] {
                new HLSStreamStrategy(),
                new PLSStreamStrategy( plsTracksLoader, errorStatsCollector ),
                new DefaultLiveStreamStrategy()
        };

        return new LiveStreamStrategyProvider( liveStation, liveStreamStrategies );
    }
}
