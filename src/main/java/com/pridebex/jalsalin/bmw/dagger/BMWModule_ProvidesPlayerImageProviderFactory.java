/*
 * Resolves PlayerImageProvider for the Dagger graph via the BMWModule held in a final field,
 * querying it anew on each get(). A null from the module is stopped there with a
 * NullPointerException instead of being injected.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesPlayerImageProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesPlayerImageProviderFactory implements Factory<PlayerImageProvider> {
  private final BMWModule module;

  /**
   * Accepts any module reference, null included; a null module fails only when get() dereferences
   * it.
   */
  public BMWModule_ProvidesPlayerImageProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public PlayerImageProvider get() {
    return Preconditions.checkNotNull(
        module.providesPlayerImageProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerImageProvider> create(BMWModule module) {
    return new BMWModule_ProvidesPlayerImageProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesPlayerImageProvider()}. */
  public static PlayerImageProvider proxyProvidesPlayerImageProvider(BMWModule instance) {
    return instance.providesPlayerImageProvider();
  }
}
