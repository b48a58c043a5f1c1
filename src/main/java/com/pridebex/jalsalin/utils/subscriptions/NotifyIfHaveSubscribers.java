package com.pridebex.jalsalin.utils.subscriptions;

import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

/**
 * Wrapper around an already existing subscription object. Sends consumer notification events when
 * subscription switches between having subscribers and not having them.
 */
public final class NotifyIfHaveSubscribers<T, S extends BaseSubscription<T>> implements Subscription<T> {
    public NotifyIfHaveSubscribers(S slave) {
        Validate.argNotNull(slave, "slave");
        mSlave = slave;

    }

    /**
     * Raised when slave goes from not having any subscribers to having them.
     */
    public Subscription<Runnable> onFirstSubscribed() {
        return mOnFirstSubscribed;
    }

    /**
     * Raised when slave goes from having at least one subscriber to having none.
     */
    public Subscription<Runnable> onLastUnsubscribed() {
        return mOnLastUnsubscribed;
    }

    public S slave() {
        return mSlave;
    }

    @Override
    public Subscription<T> subscribe(T listener) {
        // onFirstSubscribed fires only after the listener has been added to the slave.
        return subscribeBy(mSlave::subscribe, listener);
    }

    @Override
    public Subscription<T> subscribeWeak(T listener) {
        return subscribeBy(mSlave::subscribeWeak, listener);
    }

    @Override
    public Subscription<T> unsubscribe(T listener) {
        mSlave.unsubscribe(listener);

        // Counting runs an empty event over the slave, so dead weak listeners are dropped first.
        // The flag check keeps onLastUnsubscribed from firing without an earlier
        // onFirstSubscribed.
        if(CountSubscribers.countSubscribers(mSlave) == 0 && mHaveSubscribers) {
            mHaveSubscribers = false;
            mOnLastUnsubscribed.run();
        }

        return this;
    }

    private Subscription<T> subscribeBy(Receiver<T> subscribe, T listener) {
        subscribe.receive(listener);

        // The flag is set before raising, so a handler that subscribes again does not raise
        // onFirstSubscribed twice.
        boolean raiseFirstSubscribed = !mHaveSubscribers;
        mHaveSubscribers = true;
        if(raiseFirstSubscribed) {
            mOnFirstSubscribed.run();
        }

        return this;
    }

    private final S mSlave;

    private final RunnableSubscription mOnFirstSubscribed = new RunnableSubscription();
    private final RunnableSubscription mOnLastUnsubscribed = new RunnableSubscription();

    /**
     * Tracks only changes made through this wrapper; subscribing directly on the slave raises
     * neither event.
     */
    private boolean mHaveSubscribers;
}
