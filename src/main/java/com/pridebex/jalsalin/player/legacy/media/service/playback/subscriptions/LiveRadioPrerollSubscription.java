/*
 * Passes both outcomes of a live-station preroll check to LiveRadioPrerollObserver subscribers
 * through BaseSubscription.run: one when a preroll is present and one when there is none.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.LiveRadioPrerollObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class LiveRadioPrerollSubscription extends BaseSubscription<LiveRadioPrerollObserver> implements LiveRadioPrerollObserver {

    @Override
    public void onPreRollForLiveStation() {
        run(new Action<LiveRadioPrerollObserver> () {
            @Override
            public void doIt(LiveRadioPrerollObserver observer) {
                observer.onPreRollForLiveStation();
            }
        });
    }

    /**
     * This is a separate event, so observers learn of the no-preroll case from this call itself
     * and not from the other call being absent.
     */
    @Override
    public void onNoPreRollForLiveStation() {
        run(new Action<LiveRadioPrerollObserver> () {
            @Override
            public void doIt(LiveRadioPrerollObserver observer) {
                observer.onNoPreRollForLiveStation();
            }
        });
    }
}
