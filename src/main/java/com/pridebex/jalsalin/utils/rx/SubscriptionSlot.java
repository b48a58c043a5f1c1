/*
 * Holds at most one Subscription. Replacing or terminating it unsubscribes the previous one first,
 * so only the latest stays live.
 */
package com.pridebex.jalsalin.utils.rx;

import com.annimon.stream.Optional;

import rx.Subscription;

public final class SubscriptionSlot {

    private Optional<Subscription> mSubscription = Optional.empty();

    public void replace(Subscription s) {
        mSubscription.ifPresent(Subscription::unsubscribe);
        mSubscription = Optional.of(s);
    }

    public void terminate() {
        mSubscription.ifPresent(Subscription::unsubscribe);
        mSubscription = Optional.empty();
    }


    /**
     * False after terminate and true after any replace, even if that subscription has since ended
     * on its own.
     */
    public boolean hasSubscription() {
        return mSubscription.isPresent();
    }
}
