package com.pridebex.jalsalin.appinterface.network;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

/**
 * Provides data about the current state of the network
 */
public interface NetworkStateProvider {

    /**
     * Indicates if a network connection is available. 
     *
     * @return True if network is available
     */
    boolean isConnected();

    /**
     * Indicates if the network is currently connecting.
     *
     * @return True if network is connecting
     */
    boolean isConnecting();

    /**
     * Fires when the state of the network connection changes.
     *
     * @return A {@code Subscription}
     */
    Subscription<Runnable> onUpdateEvent();
}
