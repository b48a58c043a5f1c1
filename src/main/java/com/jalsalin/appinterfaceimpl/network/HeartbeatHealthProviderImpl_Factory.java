/*
 * Dagger factory for HeartbeatHealthProviderImpl. A single shared factory instance is used, but
 * each get() builds a new provider with its own polling loop.
 */
package com.jalsalin.appinterfaceimpl.network;

import dagger.internal.Factory;

public final class HeartbeatHealthProviderImpl_Factory implements Factory<HeartbeatHealthProviderImpl> {
    private static final HeartbeatHealthProviderImpl_Factory INSTANCE = new HeartbeatHealthProviderImpl_Factory();

    @Override
    public HeartbeatHealthProviderImpl get() {
        return new HeartbeatHealthProviderImpl();
    }

    public static Factory<HeartbeatHealthProviderImpl> create() {
        return INSTANCE;
    }
}
