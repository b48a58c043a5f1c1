/*
 * Bundles per-activity rx control, operation tracking, a subscription group and a terminate event,
 * and tears them all down together in terminate. Both groups are switched on at construction, so
 * subscriptions added to the group afterwards take effect at once.
 */
package com.pridebex.jalsalin.utils.rx.lifecycle;

import com.pridebex.jalsalin.utils.operations.OperationTracker;
import com.pridebex.jalsalin.utils.operations.OperationsInProgress;
import com.pridebex.jalsalin.utils.rx.RxOpControl;
import com.pridebex.jalsalin.utils.rx.RxOpControlImpl;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroup;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroupControl;

public final class ActivityTrackerImpl implements ActivityTracker {
    /**
     * Field initializers run before this body even though the fields are declared below, so both
     * objects already exist here.
     */
    public ActivityTrackerImpl() {
        mSubscriptions.subscribeAll();
        mRxControl.subscribeAll();
    }

    @Override
    public RxOpControl rx() {
        return mRxControl;
    }

    @Override
    public SubscriptionGroup subscription() {
        return mSubscriptions;
    }

    @Override
    public OperationTracker op() {
        return mOpTracker;
    }

    @Override
    public Subscription<Runnable> onTerminate() {
        return mOnTerminate;
    }

    public void terminate() {
        mRxControl.clearAll();
        mOpTracker.terminateAll();
        mSubscriptions.clearAll();
        // Runs after the subscription group is cleared, so onTerminate listeners run once
        // everything else is already shut down.
        mOnTerminate.run();
    }

    private RxOpControlImpl mRxControl = new RxOpControlImpl();
    private OperationsInProgress mOpTracker = new OperationsInProgress();
    private SubscriptionGroupControl mSubscriptions = new SubscriptionGroupControl();
    private RunnableSubscription mOnTerminate = new RunnableSubscription();
}
