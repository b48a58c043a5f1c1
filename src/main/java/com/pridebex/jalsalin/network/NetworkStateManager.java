/*
 * Holds one process-wide registry of network-state listeners and passes a change signal on to
 * them. Callers subscribe or unsubscribe listeners, and the code that detects a connectivity
 * change calls notifyConnectionStateChange, which invokes each registered listener through the
 * shared BaseSubscription.
 */
package com.pridebex.jalsalin.network;

import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class NetworkStateManager {

    public static interface NetworkStateListener {
        /**
         * The callback carries no data, so a listener learns only that a change happened.
         */
        void onNetworkStateChanged();
    }

    private static NetworkStateManager instance;
    
    /**
     * The instance is created on the first call, and the private constructor makes this the only
     * way to get one.
     */
    public static NetworkStateManager getInstance() {
        if ( instance == null ) {
            instance = new NetworkStateManager();
        }

        return instance;
    }

    public void subscribeNetworkStateChangeObserverListenerWeak( NetworkStateListener observer ) {
        networkStateObservers.subscribeWeak(observer);
    }

    public void unsubscribeNetworkStateChangeObserverListenerWeak( NetworkStateListener observer ) {
        networkStateObservers.unsubscribe(observer);
    }

    public void notifyConnectionStateChange() {
        networkStateObservers.run(new BaseSubscription.Action<NetworkStateListener>() {
            @Override
            public void doIt(NetworkStateListener object) {
                object.onNetworkStateChanged();
            }
        });
    }

    private final BaseSubscription<NetworkStateListener> networkStateObservers = new BaseSubscription<NetworkStateListener>();

    private NetworkStateManager() {}

}
