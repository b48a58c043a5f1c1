/*
 * Builds a provider for one station with fresh strategies tried in this order: HLS, then PLS, then
 * the default plain-stream strategy. The default strategy's prepare never falls back, so it is the
 * final choice.
 */
package com.pridebex.jalsalin.media.service;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;

public class NativeLivePlayerProviderFactory {

    public NativeLivePlayerProvider create(
            final PLSTracksLoader plsTracksLoader,
            final ErrorStatsReporter errorStatsReporter,
            final LiveStation station) {
        return new NativeLivePlayerProvider(
                station,
                new NativePlayerStrategy[]{
                        new HLSPlayerStrategy(),
                        new PLSPlayerStrategy(plsTracksLoader, errorStatsReporter),
                        new DefaultLivePlayerStrategy()
                });
    }
}
