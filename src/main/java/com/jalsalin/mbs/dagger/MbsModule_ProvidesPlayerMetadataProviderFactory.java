/*
 * Adapts MbsModule.providesPlayerMetadataProvider to Dagger's Factory interface. Each get calls
 * the bound module and checks the result for null. create builds a factory for one module, and the
 * static proxy calls the method directly without the check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesPlayerMetadataProviderFactory implements Factory<PlayerMetadataProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesPlayerMetadataProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public PlayerMetadataProvider get() {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesPlayerMetadataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerMetadataProvider> create(MbsModule module) {
    return new MbsModule_ProvidesPlayerMetadataProviderFactory(module);
  }

  public static PlayerMetadataProvider proxyProvidesPlayerMetadataProvider(MbsModule instance) {
    return instance.providesPlayerMetadataProvider();
  }
}
