/*
 * Broadcasts each ThumbObserver call to every subscribed observer, so one instance can be given to
 * producers as a single ThumbObserver while listeners register through BaseSubscription. Each
 * method wraps the call in an Action and hands it to run.
 */
package com.pridebex.jalsalin.radios;

import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class ThumbSubscription extends BaseSubscription<ThumbObserver> implements ThumbObserver {

    @Override
    public void onThumbUp(final long songId) {
        // The id is captured in a final parameter so the anonymous action can forward the same
        // value to each listener.
        run(new Action<ThumbObserver>() {
            @Override
            public void doIt(ThumbObserver listener) {
                listener.onThumbUp(songId);
            }
        });
    }

    @Override
    public void onThumbDown(final long songId) {
        run(new Action<ThumbObserver>() {
            @Override
            public void doIt(ThumbObserver listener) {
                listener.onThumbDown(songId);
            }
        });
    }

    @Override
    public void onUnThumbUp(final long songId) {
        run(new Action<ThumbObserver>() {
            @Override
            public void doIt(ThumbObserver l) {
                l.onUnThumbUp(songId);
            }
        });
    }

    @Override
    public void onUnThumbDown(final long songId) {
        run(new Action<ThumbObserver>() {
            @Override
            public void doIt(ThumbObserver l) {
                l.onUnThumbDown(songId);
            }
        });
    }

}
