/*
 * Produces NetworkStateProvider instances for Dagger by delegating to the BMWModule fixed at
 * construction. Whether calls share one provider or get fresh ones is up to the module, since
 * get() adds only a null check that throws NullPointerException.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesNetworkStateProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesNetworkStateProviderFactory implements Factory<NetworkStateProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesNetworkStateProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public NetworkStateProvider get() {
    return Preconditions.checkNotNull(
        module.providesNetworkStateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new Factory per call, bound to this module.
   */
  public static Factory<NetworkStateProvider> create(BMWModule module) {
    return new BMWModule_ProvidesNetworkStateProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesNetworkStateProvider()}. */
  public static NetworkStateProvider proxyProvidesNetworkStateProvider(BMWModule instance) {
    // Skips the null check that get() applies.
    return instance.providesNetworkStateProvider();
  }
}
