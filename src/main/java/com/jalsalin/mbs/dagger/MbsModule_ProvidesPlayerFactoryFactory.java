/*
 * Turns MbsModule.providesPlayerFactory into a Dagger Factory. get delegates to the module bound
 * at creation and throws on null. The static proxy returns the module's value directly, with no
 * check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesPlayerFactoryFactory implements Factory<PlayerFactory> {
  private final MbsModule module;

  public MbsModule_ProvidesPlayerFactoryFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public PlayerFactory get() {
    // On a null result, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesPlayerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerFactory> create(MbsModule module) {
    return new MbsModule_ProvidesPlayerFactoryFactory(module);
  }

  public static PlayerFactory proxyProvidesPlayerFactory(MbsModule instance) {
    return instance.providesPlayerFactory();
  }
}
