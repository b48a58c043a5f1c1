/*
 * Records subscription and listener pairs and subscribes or unsubscribes them together. Each pair
 * is kept as a runnable that subscribeAll runs, and each subscribe leaves an undo runnable for
 * clearAll. After a clearAll, a later subscribeAll subscribes every pair again and calls each
 * getter anew.
 */
package com.pridebex.jalsalin.utils.subscriptions;

import com.jalsalin.functional.Getter;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionGroupControl implements SubscriptionGroup {
    @Override
    public <Listener> SubscriptionGroupControl add(Subscription<? super Listener> subscription, Listener listener) {
        return addBy(() -> subscription, listener);
    }

    @Override
    public <Listener> SubscriptionGroupControl addBy(Getter<? extends Subscription<? super Listener>> getSubscription, Listener listener) {
        final Runnable doSubscribe = () -> doSubscribe(getSubscription, listener);

        mToSubscribe.subscribe(doSubscribe);

        // The group is already active, so subscribe now. The stored runnable repeats this after
        // the next clearAll and subscribeAll.
        if (mSubscribed) {
            doSubscribe.run();
        }

        return this;
    }

    private <Listener> void doSubscribe(Getter<? extends Subscription<? super Listener>> getSubscription, Listener listener) {
        final Subscription<? super Listener> subscription = getSubscription.get();
        // The undo is recorded before subscribing, so it is kept even if subscribe throws.
        mToUnsubscribe.add(() -> subscription.unsubscribe(listener));
        subscription.subscribe(listener);
    }

    public void subscribeAll() {
        if (mSubscribed) { return; }
        mSubscribed = true;
        mToSubscribe.run();
    }

    public void clearAll() {
        if(!mSubscribed) { return; }
        mSubscribed = false;

        // The list is swapped before the loop, so undos recorded meanwhile go into the new list
        // and not the one being iterated.
        final List<Runnable> toUnsubscribe = mToUnsubscribe;
        mToUnsubscribe = new ArrayList<>();

        for(Runnable runnable : toUnsubscribe) {
            runnable.run();
        }
    }

    private final RunnableSubscription mToSubscribe = new RunnableSubscription();

    private boolean mSubscribed;
    private List<Runnable> mToUnsubscribe = new ArrayList<>();
}
