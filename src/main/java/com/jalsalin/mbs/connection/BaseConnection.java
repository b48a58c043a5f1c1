/*
 * Keeps the connected flag and update-event subscription shared by Connection implementations;
 * subclasses supply the client id and brand type.
 */
package com.jalsalin.mbs.connection;

import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public abstract class BaseConnection implements Connection {

    private final RunnableSubscription mOnUpdateEvent = new RunnableSubscription();
    private boolean mIsConnected;

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public void setConnected(boolean connected) {
        // Fires only on a real change, so calling setConnected(true) twice runs subscribers once.
        if (mIsConnected != connected) {
            mIsConnected = connected;
            mOnUpdateEvent.run();
        }
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdateEvent;
    }
}
