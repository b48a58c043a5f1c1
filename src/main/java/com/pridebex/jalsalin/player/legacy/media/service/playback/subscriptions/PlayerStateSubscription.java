/*
 * Passes player state events to PlayerStateObserver subscribers: source type change, track change,
 * state change and errors. Three of the four carry no data and only report that something changed;
 * onPlayerError alone delivers a payload.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class PlayerStateSubscription extends BaseSubscription<PlayerStateObserver> implements PlayerStateObserver {

    @Override
    public void onSourceTypeChanged() {
        run(new Action<PlayerStateObserver>() {
            @Override
            public void doIt(PlayerStateObserver observer) {
                observer.onSourceTypeChanged();
            }
        });
    }

    @Override
    public void onTrackChanged() {
        run(new Action<PlayerStateObserver>() {
            @Override
            public void doIt(PlayerStateObserver observer) {
                observer.onTrackChanged();
            }
        });
    }

    /**
     * This event has no argument, so the new state is not passed along.
     */
    @Override
    public void onStateChanged() {
        run(new Action<PlayerStateObserver>() {
            @Override
            public void doIt(PlayerStateObserver observer) {
                observer.onStateChanged();
            }
        });
    }

    /**
     * error is final so the Action can capture it, and the same DescriptiveError instance, typed
     * to PlayerError, goes to each observer.
     */
    @Override
    public void onPlayerError(final DescriptiveError<PlayerError> error) {
        run(new Action<PlayerStateObserver>() {
            @Override
            public void doIt(PlayerStateObserver observer) {
                observer.onPlayerError(error);
            }
        });
    }       
}
