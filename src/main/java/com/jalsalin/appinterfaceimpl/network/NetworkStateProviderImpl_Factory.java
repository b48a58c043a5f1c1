/*
 * Dagger factory for NetworkStateProviderImpl. It holds one provider for each constructor
 * dependency.
 */
package com.jalsalin.appinterfaceimpl.network;

import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStateProviderImpl_Factory implements Factory<NetworkStateProviderImpl> {
    private final Provider<Configuration> configurationProvider;
    private final Provider<ConnectionState> connectionStateProvider;
    private final Provider<HeartbeatHealthProviderImpl> heartbeatHealthProvider;

    public NetworkStateProviderImpl_Factory(Provider<Configuration> configurationProvider, Provider<ConnectionState> connectionStateProvider, Provider<HeartbeatHealthProviderImpl> heartbeatHealthProvider) {
        this.configurationProvider = configurationProvider;
        this.connectionStateProvider = connectionStateProvider;
        this.heartbeatHealthProvider = heartbeatHealthProvider;
    }

    @Override
    public NetworkStateProviderImpl get() {
        // Each get() builds a new instance, and the constructor subscribes to connectivity
        // changes. If heartbeat checks are enabled, it also starts the heartbeat, so every call
        // has side effects beyond creating the object.
        return new NetworkStateProviderImpl(configurationProvider.get(), connectionStateProvider.get(), heartbeatHealthProvider.get());
    }

    /**
     * Wraps the three dependency providers in a new factory. Nothing is resolved until get() is
     * called.
     */
    public static Factory<NetworkStateProviderImpl> create(Provider<Configuration> configurationProvider, Provider<ConnectionState> connectionStateProvider, Provider<HeartbeatHealthProviderImpl> heartbeatHealthProvider) {
        return new NetworkStateProviderImpl_Factory(configurationProvider, connectionStateProvider, heartbeatHealthProvider);
    }
}
