/*
 * Runs a Runnable listener on the first event of a subscription only, and returns a handle that
 * can cancel it sooner.
 */
package com.pridebex.jalsalin.utils.subscriptions;

import com.jalsalin.util.Cancellable;

public final class Subscriptions {
    private Subscriptions() {
    }

    public static Cancellable runOnce(final Subscription<Runnable> subscription, final Runnable listener) {
        // An anonymous class, not a lambda, lets run() pass itself as this to unsubscribe.
        final Runnable wrappedListener = new Runnable() {
            @Override
            public void run() {
                listener.run();
                subscription.unsubscribe(this);
            }
        };
        subscription.subscribe(wrappedListener);

        return () -> subscription.unsubscribe(wrappedListener);
    }
}
