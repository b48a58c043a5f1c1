/*
 * Gives Dagger the module's PlayerStateProvider through a Factory. get delegates to the module
 * held since construction and throws on null. The static proxy returns the module's value
 * unchecked, for code holding a module but no factory.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesPlayerStateProviderFactory implements Factory<PlayerStateProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesPlayerStateProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public PlayerStateProvider get() {
    // checkNotNull turns a null result into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesPlayerStateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerStateProvider> create(MbsModule module) {
    return new MbsModule_ProvidesPlayerStateProviderFactory(module);
  }

  public static PlayerStateProvider proxyProvidesPlayerStateProvider(MbsModule instance) {
    return instance.providesPlayerStateProvider();
  }
}
