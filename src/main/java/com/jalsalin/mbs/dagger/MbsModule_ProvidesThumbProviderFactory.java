/*
 * Wraps MbsModule.providesThumbProvider as a Dagger Factory. get delegates to the module given at
 * construction and throws on null, and create binds a module. The proxy returns the module's
 * result unchecked.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.ThumbProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesThumbProviderFactory implements Factory<ThumbProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesThumbProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public ThumbProvider get() {
    // checkNotNull throws a NullPointerException with this message on null.
    return Preconditions.checkNotNull(
        module.providesThumbProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThumbProvider> create(MbsModule module) {
    return new MbsModule_ProvidesThumbProviderFactory(module);
  }

  public static ThumbProvider proxyProvidesThumbProvider(MbsModule instance) {
    return instance.providesThumbProvider();
  }
}
