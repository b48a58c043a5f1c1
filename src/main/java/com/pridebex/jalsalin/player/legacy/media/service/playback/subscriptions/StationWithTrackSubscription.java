/*
 * Passes the argument-free station-with-track change notice to StationWithTrackObserver
 * subscribers through BaseSubscription.run. The class is not final and holds no state.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.StationWithTrackObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class StationWithTrackSubscription extends BaseSubscription<StationWithTrackObserver> implements StationWithTrackObserver {

    @Override public void onStationWithTrackChanged() {
        // A new Action is built on each call, and it captures nothing.
        run(new Action<StationWithTrackObserver>(){

            @Override
            public void doIt(StationWithTrackObserver stationWithTrackObserver) {
                stationWithTrackObserver.onStationWithTrackChanged();
            }
        });
    }
}
