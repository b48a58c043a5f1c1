/*
 * Connects BMWModule.providesPlayerMetadataProvider to Dagger's Factory interface. get() asks the
 * stored module and requires a non-null answer, throwing NullPointerException with a fixed message
 * otherwise, while the static proxy forwards the module's result untouched.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesPlayerMetadataProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesPlayerMetadataProviderFactory implements Factory<PlayerMetadataProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesPlayerMetadataProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public PlayerMetadataProvider get() {
    return Preconditions.checkNotNull(
        module.providesPlayerMetadataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a separate Factory, and two Factories over the same module still return
   * whatever that module hands out.
   */
  public static Factory<PlayerMetadataProvider> create(BMWModule module) {
    return new BMWModule_ProvidesPlayerMetadataProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesPlayerMetadataProvider()}. */
  public static PlayerMetadataProvider proxyProvidesPlayerMetadataProvider(BMWModule instance) {
    return instance.providesPlayerMetadataProvider();
  }
}
