/*
 * Bridges BMWModule.providesImageProviderFactory into Dagger's Factory contract. The module from
 * construction is asked on each get(), and a null answer becomes a NullPointerException rather
 * than an injected null.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesImageProviderFactory to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesImageProviderFactoryFactory implements Factory<ImageProviderFactory> {
  private final BMWModule module;

  public BMWModule_ProvidesImageProviderFactoryFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public ImageProviderFactory get() {
    return Preconditions.checkNotNull(
        module.providesImageProviderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new instance on each call, and the Factories it creates share nothing but the module
   * passed in.
   */
  public static Factory<ImageProviderFactory> create(BMWModule module) {
    return new BMWModule_ProvidesImageProviderFactoryFactory(module);
  }

  /** Proxies {@link BMWModule#providesImageProviderFactory()}. */
  public static ImageProviderFactory proxyProvidesImageProviderFactory(BMWModule instance) {
    // Unlike get(), this path calls the given instance directly and passes a null through
    // unchanged.
    return instance.providesImageProviderFactory();
  }
}
