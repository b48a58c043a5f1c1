/*
 * Passes each NowPlaying update to NowPlayingChangedObserver subscribers through
 * BaseSubscription.run. Unlike most classes in this package, it is not final, so it can be
 * subclassed.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.listeners.NowPlayingChangedObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class NowPlayingChangedSubscription extends BaseSubscription<NowPlayingChangedObserver> implements NowPlayingChangedObserver {

    @Override
    public void onNowPlayingChanged(final NowPlaying nowPlaying) {
        // nowPlaying must be final so the anonymous Action can capture it, and each observer gets
        // the same reference.
        run(new Action<NowPlayingChangedObserver> () {
            @Override
            public void doIt(NowPlayingChangedObserver nowPlayingChangedObserver) {
                nowPlayingChangedObserver.onNowPlayingChanged(nowPlaying);
            }
        });
    }         
}
