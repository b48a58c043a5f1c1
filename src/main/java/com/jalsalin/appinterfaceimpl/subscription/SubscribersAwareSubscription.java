/*
 * Wraps a RunnableSubscription and reports when its set of subscribers becomes non-empty or empty.
 * Each subscribe, subscribeWeak and unsubscribe call checks hasSubscribers before and after
 * delegating. The optional OnSubscribersChanged callback fires only on such a transition, and
 * run() forwards to the wrapped subscription.
 */
package com.jalsalin.appinterfaceimpl.subscription;

import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public class SubscribersAwareSubscription implements Subscription<Runnable>, Runnable {

    private final RunnableSubscription mRunnableSubscription;
    /**
     * May be null, in which case transitions are tracked but not reported. If it is set after the
     * first subscribe, that transition is missed.
     */
    private OnSubscribersChanged mOnSubcribersChanged;

    public SubscribersAwareSubscription(OnSubscribersChanged onSubscribersChanged) {
        mRunnableSubscription = new RunnableSubscription();
        setOnSubscribersChanged(onSubscribersChanged);
    }

    public SubscribersAwareSubscription() {
        this(null);
    }

    public void setOnSubscribersChanged(OnSubscribersChanged onSubscribersChanged) {
        mOnSubcribersChanged = onSubscribersChanged;
    }

    @Override
    public void run() {
        mRunnableSubscription.run();
    }

    @Override
    public Subscription<Runnable> subscribe(Runnable runnable) {
        // Example: with no subscribers, the first subscribe fires onHasSubscribers; a second
        // subscribe finds had already true and fires nothing.
        boolean had = hasSubscribers();
        Subscription<Runnable> runnableSubscription = mRunnableSubscription.subscribe(runnable);
        if (!had && hasSubscribers() && mOnSubcribersChanged != null) {
            mOnSubcribersChanged.onHasSubscribers();
        }
        return runnableSubscription;
    }

    @Override
    public Subscription<Runnable> subscribeWeak(Runnable runnable) {
        boolean had = hasSubscribers();
        Subscription<Runnable> runnableSubscription = mRunnableSubscription.subscribeWeak(runnable);
        if (!had && hasSubscribers() && mOnSubcribersChanged != null) {
            mOnSubcribersChanged.onHasSubscribers();
        }
        return runnableSubscription;
    }

    @Override
    public Subscription<Runnable> unsubscribe(Runnable runnable) {
        boolean had = hasSubscribers();
        Subscription<Runnable> runnableSubscription = mRunnableSubscription.unsubscribe(runnable);
        // Fires only when the set was non-empty before this call and is empty after it, so
        // unsubscribing from an already empty set reports nothing.
        if (had && !hasSubscribers() && mOnSubcribersChanged != null) {
            mOnSubcribersChanged.onNoSubscribers();
        }
        return runnableSubscription;
    }

    public boolean hasSubscribers() {
        return mRunnableSubscription.haveSubscribers();
    }


    public interface OnSubscribersChanged {
        void onHasSubscribers();
        void onNoSubscribers();
    }
}
