/*
 * Lets Dagger obtain the NetworkStateProvider from MbsModule through a Factory. get delegates to
 * the module given at construction and rejects null. The static proxy gives the module's result
 * unchecked, for callers that hold a module but no factory.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesNetworkStateProviderFactory implements Factory<NetworkStateProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesNetworkStateProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public NetworkStateProvider get() {
    // Null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesNetworkStateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkStateProvider> create(MbsModule module) {
    return new MbsModule_ProvidesNetworkStateProviderFactory(module);
  }

  public static NetworkStateProvider proxyProvidesNetworkStateProvider(MbsModule instance) {
    return instance.providesNetworkStateProvider();
  }
}
