package com.pridebex.jalsalin.utils.rx.lifecycle;

import com.pridebex.jalsalin.utils.operations.OperationTracker;
import com.pridebex.jalsalin.utils.rx.RxOpControl;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroup;

/**
 * Gives access to the trackers tied to one activity's lifetime; onTerminate marks the end of it.
 */
public interface ActivityTracker {
    RxOpControl rx();

    SubscriptionGroup subscription();

    OperationTracker op();

    /**
     * Action to invoke when the activity terminates.
     *
     * @return Subscription to terminate event to listen with.
     */
    Subscription<Runnable> onTerminate();

}
