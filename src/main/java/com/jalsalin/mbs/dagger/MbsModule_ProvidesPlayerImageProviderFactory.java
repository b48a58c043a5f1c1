/*
 * Provides the module's PlayerImageProvider to the Dagger graph. get asks the module given to
 * create or the constructor and refuses null. The static proxy calls providesPlayerImageProvider
 * on any module instance and returns the result unchecked.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesPlayerImageProviderFactory implements Factory<PlayerImageProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesPlayerImageProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public PlayerImageProvider get() {
    // Null from the module surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesPlayerImageProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerImageProvider> create(MbsModule module) {
    return new MbsModule_ProvidesPlayerImageProviderFactory(module);
  }

  public static PlayerImageProvider proxyProvidesPlayerImageProvider(MbsModule instance) {
    return instance.providesPlayerImageProvider();
  }
}
