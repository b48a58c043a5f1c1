/*
 * Base for TOS state providers: a single RunnableSubscription backs onUpdateEvent, and subclasses
 * call notifyUpdate to run the listeners registered on it.
 */
package com.pridebex.jalsalin.appinterface.tos;

import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public abstract class AbstractTosStateProvider implements TosStateProvider {

    private final RunnableSubscription mOnUpdateEvent = new RunnableSubscription();

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdateEvent;
    }

    protected void notifyUpdate() {
        mOnUpdateEvent.run();
    }
}
