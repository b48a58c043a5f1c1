/*
 * Exposes MbsModule.providesResourceImageProvider as a Dagger Factory. create binds one module,
 * and get calls it and fails on a null result. The static proxy calls the module method on any
 * instance without checking what it returns.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesResourceImageProviderFactory implements Factory<ResourceImageProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesResourceImageProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public ResourceImageProvider get() {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.providesResourceImageProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResourceImageProvider> create(MbsModule module) {
    return new MbsModule_ProvidesResourceImageProviderFactory(module);
  }

  public static ResourceImageProvider proxyProvidesResourceImageProvider(MbsModule instance) {
    return instance.providesResourceImageProvider();
  }
}
