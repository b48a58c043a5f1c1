/*
 * Base operation whose ended event fires once, on the main thread, plus wrappers that end the
 * operation after a callback runs.
 */
package com.pridebex.jalsalin.utils.operations;

import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

public class SimpleOperation implements Operation {

    private volatile boolean mEnded;
    private final RunnableSubscription mEndedEvent = new RunnableSubscription();


    @Override
    public final Subscription<Runnable> endedEvent() {
        Validate.isMainThread();
        return mEndedEvent;
    }


    // Idempotent: the ended event fires only once.
    @Override
    public final void terminate() {
        Validate.isMainThread();
        if (mEnded) return;
        // Set before firing, so a subscriber that calls terminate() again returns at the check
        // above instead of firing the event a second time.
        mEnded = true;
        mEndedEvent.run();
    }


    protected final boolean isEnded() {
        return mEnded;
    }


    /**
     * The slave runs first; if it throws, terminate() is not reached and the operation stays open.
     */
    protected final Runnable terminal(final Runnable slave) {
        return new Runnable() {

            @Override
            public void run() {
                slave.run();
                terminate();
            }
        };
    }


    protected final <T> Receiver<T> terminal(final Receiver<T> slave) {
        return new Receiver<T>() {

            @Override
            public void receive(T what) {
                slave.receive(what);
                terminate();
            }
        };
    }
}
