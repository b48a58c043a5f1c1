/*
 * Keeps one connected flag for the app. When heartbeat checks are enabled in the Configuration,
 * the flag combines platform connectivity with the heartbeat result; otherwise it uses
 * connectivity alone. Connectivity changes recompute the combined value. A heartbeat update sets
 * the flag from the heartbeat result alone. Update subscribers are notified only when the stored
 * value actually flips.
 */
package com.jalsalin.appinterfaceimpl.network;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.threading.CTHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkStateProviderImpl implements NetworkStateProvider {
    private final RunnableSubscription mOnUpdateEvent = new RunnableSubscription();
    /**
     * A heartbeat result replaces the stored value without checking connectivity again.
     */
    private final Runnable mOnHBConnectionUpdated = () -> {
        if (this.mHeartbeatProvider != null) {
            updateConnectionState(this.mHeartbeatProvider.isConnected());
        }
    };
    private final ConnectionState.Observer mConnectionStateObserver = new ConnectionState.Observer() {
        @Override
        public void changesInConnectivity() {
            if (mConfiguration.isHeartbeatCheckEnabled() && mHeartbeatProvider != null) {
                // Example: connectivity available but the heartbeat not yet successful gives
                // false. The heartbeat is then told to start, which does nothing if its loop is
                // already running.
                updateConnectionState(mConnectionState.isAnyConnectionAvailable() && mHeartbeatProvider.isConnected());

                if (!mHeartbeatProvider.isConnected()) {
                    mHeartbeatProvider.start();
                }
            } else {
                updateConnectionState(mConnectionState.isAnyConnectionAvailable());
            }
        }
    };

    private final Configuration mConfiguration;
    private final ConnectionState mConnectionState;
    private HeartbeatHealthProviderImpl mHeartbeatProvider;
    private boolean mIsConnected;

    @Inject
    public NetworkStateProviderImpl(@NonNull final Configuration configuration,
             @NonNull final ConnectionState connectionState,
             @NonNull final HeartbeatHealthProviderImpl heartbeatProvider) {
        mConfiguration = configuration;
        mConnectionState = connectionState;
        mHeartbeatProvider = heartbeatProvider;
        // With the heartbeat enabled the starting value is usually false, because a new heartbeat
        // provider reports false until its first check.
        mIsConnected = mConnectionState.isAnyConnectionAvailable();
        mConnectionState.subscribeWeak(mConnectionStateObserver);
        // The configuration is read once here to subscribe to heartbeat updates. Both
        // subscriptions are weak, and the listeners live in this object's fields.
        if (mConfiguration.isHeartbeatCheckEnabled() && mHeartbeatProvider != null) {
            mIsConnected = mIsConnected && mHeartbeatProvider.isConnected();
            mHeartbeatProvider.start();
            mHeartbeatProvider.onUpdateEvent().subscribeWeak(mOnHBConnectionUpdated);
        }
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public boolean isConnecting() {
        // Comes straight from ConnectionState and ignores the heartbeat.
        return mConnectionState.isRecovering();
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnUpdateEvent;
    }

    private void updateConnectionState(final boolean isConnected) {
        // Repeated identical values are ignored, so subscribers see only real transitions.
        if (mIsConnected != isConnected) {
            mIsConnected = isConnected;
            mOnUpdateEvent.run();
        }
    }

    private void simulateNetworkEvents() {
        CTHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsConnected = !mIsConnected;
                mOnUpdateEvent.run();
                simulateNetworkEvents();
            }
        }, 5 * 1000);
    }
}
