/*
 * Asks TrackCompletedObserver subscribers whether a finished track was handled, and returns true
 * if any observer reached answered true.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.TrackCompletedObserver;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class TrackCompletedSubscription extends BaseSubscription<TrackCompletedObserver> implements TrackCompletedObserver {

    /**
     * Holds the result, because the anonymous Action can write to a field but cannot assign a
     * local variable.
     */
    private boolean mIsConsumed;

    @Override
    public boolean onTrackCompleted() {
        // Resetting it on each call keeps a true from an earlier completion from carrying into
        // this one.
        mIsConsumed = false;

        run(new Action<TrackCompletedObserver>() {
            @Override
            public void doIt(TrackCompletedObserver observer) {
                // There is no short-circuit, so observers after a true still run; with answers
                // false, true, false, the result is true.
                if (observer.onTrackCompleted()) {
                    mIsConsumed = true;
                }
            }
        });

        // This is read once run returns, so it reflects only the doIt calls made by then.
        return mIsConsumed;
    }
}
