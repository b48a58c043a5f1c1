/*
 * Adapts a ConnectionState to the dispatcher's connection interface by registering one observer
 * with subscribeWeak in the constructor. Each connectivity change calls run on the
 * RunnableSubscription that onChange hands out, and availability queries are delegated to the
 * ConnectionState. After release the observer is unsubscribed and change events are dropped, while
 * onChange and isAnyConnectionAvailable throw IllegalStateException.
 */
package com.pridebex.jalsalin.streamingmonitor;

import android.net.NetworkCapabilities;

import androidx.annotation.MainThread;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;

public final class ConnectionAvailability implements MusicStreamingReportsDispatcher.ConnectionAvailability {

    private final ConnectionState mConnectionState;
    private final RunnableSubscription mOnChange = new RunnableSubscription();
    /**
     * Kept in a field so that the same instance can be passed to both subscribeWeak and
     * unsubscribe.
     */
    private final ConnectionState.Observer mConnectionObserver = new ConnectionState.Observer() {
        @Override
        public void changesInConnectivity() {
            // Drops a change event that still arrives after release, so subscribers are not run
            // once released.
            if (mReleased) {
                return;
            }
            mOnChange.run();
        }
    };

    private boolean mReleased;

    public ConnectionAvailability(final ConnectionState connectionState){
        Validate.isMainThread();
        mConnectionState = connectionState;
        mConnectionState.subscribeWeak(mConnectionObserver);
    }

    /**
     * Unlike the other queries, this one does not check the released flag.
     */
    public Optional<NetworkCapabilities> getNetworkInfo() {
        return mConnectionState.networkCapabilities();
    }

    @MainThread
    @Override
    public Subscription<Runnable> onChange() {
        Validate.isMainThread();
        if (mReleased){
            throw new IllegalStateException("Can't be used, as released.");
        }
        return mOnChange;
    }

    @MainThread
    @Override
    public boolean isAnyConnectionAvailable() {
        Validate.isMainThread();
        if (mReleased){
            throw new IllegalStateException("Can't be used, as released.");
        }
        return mConnectionState.isAnyConnectionAvailable();
    }

    @MainThread
    @Override
    public void release() {
        Validate.isMainThread();
        if (mReleased){
            return;
        }
        mReleased = true;
        mConnectionState.unsubscribe(mConnectionObserver);
    }
}
