/*
 * Lets Dagger obtain the TosStateProvider from MbsModule through a Factory. get calls the module
 * bound by create or the constructor and refuses null. The static proxy calls the same method
 * without that check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesTosStateProviderFactory implements Factory<TosStateProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesTosStateProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public TosStateProvider get() {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesTosStateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TosStateProvider> create(MbsModule module) {
    return new MbsModule_ProvidesTosStateProviderFactory(module);
  }

  public static TosStateProvider proxyProvidesTosStateProvider(MbsModule instance) {
    return instance.providesTosStateProvider();
  }
}
