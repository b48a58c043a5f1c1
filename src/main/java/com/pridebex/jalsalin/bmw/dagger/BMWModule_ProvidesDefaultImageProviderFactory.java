/*
 * Gives Dagger a DefaultImageProvider taken from the BMWModule passed in at construction, checking
 * it for null on each get(). A null from the module raises a NullPointerException instead of
 * reaching the injected class.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesDefaultImageProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesDefaultImageProviderFactory implements Factory<DefaultImageProvider> {
  private final BMWModule module;

  /**
   * There is no null check here, so a null module fails only later, with a NullPointerException on
   * the first get().
   */
  public BMWModule_ProvidesDefaultImageProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public DefaultImageProvider get() {
    return Preconditions.checkNotNull(
        module.providesDefaultImageProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultImageProvider> create(BMWModule module) {
    return new BMWModule_ProvidesDefaultImageProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesDefaultImageProvider()}. */
  public static DefaultImageProvider proxyProvidesDefaultImageProvider(BMWModule instance) {
    return instance.providesDefaultImageProvider();
  }
}
