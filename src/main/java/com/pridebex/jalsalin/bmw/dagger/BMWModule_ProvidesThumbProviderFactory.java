/*
 * Gives Dagger a ThumbProvider drawn from the BMWModule passed at construction, asking it again on
 * each get(). A null answer becomes a NullPointerException, whereas proxyProvidesThumbProvider
 * returns it as it is.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.ThumbProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesThumbProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesThumbProviderFactory implements Factory<ThumbProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesThumbProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public ThumbProvider get() {
    return Preconditions.checkNotNull(
        module.providesThumbProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module in a new Factory; calling get() on the result repeatedly re-runs the module
   * method each time.
   */
  public static Factory<ThumbProvider> create(BMWModule module) {
    return new BMWModule_ProvidesThumbProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesThumbProvider()}. */
  public static ThumbProvider proxyProvidesThumbProvider(BMWModule instance) {
    return instance.providesThumbProvider();
  }
}
