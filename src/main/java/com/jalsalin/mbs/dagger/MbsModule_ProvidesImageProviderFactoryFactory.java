/*
 * Gives Dagger the module's ImageProviderFactory through the Factory interface. create binds a
 * factory to one module instance, and get asks that module and rejects null. The static proxy
 * calls the module method directly and skips get's null check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesImageProviderFactoryFactory implements Factory<ImageProviderFactory> {
  private final MbsModule module;

  public MbsModule_ProvidesImageProviderFactoryFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public ImageProviderFactory get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get never hands out null.
    return Preconditions.checkNotNull(
        module.providesImageProviderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageProviderFactory> create(MbsModule module) {
    return new MbsModule_ProvidesImageProviderFactoryFactory(module);
  }

  public static ImageProviderFactory proxyProvidesImageProviderFactory(MbsModule instance) {
    return instance.providesImageProviderFactory();
  }
}
