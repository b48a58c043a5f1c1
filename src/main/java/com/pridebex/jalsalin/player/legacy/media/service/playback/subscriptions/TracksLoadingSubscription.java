/*
 * Passes the tracks-loading update to TracksLoadingObserver subscribers by handing
 * BaseSubscription.run an Action that calls onLoadingTracksUpdated.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.TracksLoadingObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class TracksLoadingSubscription extends BaseSubscription<TracksLoadingObserver> implements TracksLoadingObserver {

    /**
     * The update carries no data, only a signal that the tracks-loading state changed.
     */
    @Override
    public void onLoadingTracksUpdated() {
        run(new Action<TracksLoadingObserver>(){
            @Override
            public void doIt(TracksLoadingObserver observer) {
                observer.onLoadingTracksUpdated();
            }
        });
    }
}
