/*
 * A subscription that ignores every listener and returns itself, shared as a single instance.
 */
package com.pridebex.jalsalin.utils.subscriptions;

public final class NoOpSubscription<Listener> implements Subscription<Listener> {
    public static <T> NoOpSubscription<T> get() {
        // mShared is set when the class loads, so each call returns that same instance.
        if (mShared == null) {
            mShared = new NoOpSubscription<>();
        }

        // One instance can serve any listener type because no method stores or calls a listener.
        return (NoOpSubscription<T>)mShared;
    }

    private NoOpSubscription() {}

    @Override
    public Subscription<Listener> subscribe(Listener listener) {
        return this;
    }

    @Override
    public Subscription<Listener> subscribeWeak(Listener listener) {
        return this;
    }

    @Override
    public Subscription<Listener> unsubscribe(Listener listener) {
        return this;
    }

    private static NoOpSubscription<Object> mShared = new NoOpSubscription<>();
}
