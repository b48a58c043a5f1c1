/*
 * Hands Dagger a PlayerFactory obtained from the BMWModule given at construction. get() guarantees
 * a non-null result by throwing NullPointerException otherwise, and proxyProvidesPlayerFactory
 * calls the module directly with no such guarantee.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesPlayerFactory to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesPlayerFactoryFactory implements Factory<PlayerFactory> {
  private final BMWModule module;

  public BMWModule_ProvidesPlayerFactoryFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public PlayerFactory get() {
    // The module is called each time, so whether the same PlayerFactory comes back across calls
    // depends on what the module does.
    return Preconditions.checkNotNull(
        module.providesPlayerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerFactory> create(BMWModule module) {
    return new BMWModule_ProvidesPlayerFactoryFactory(module);
  }

  /** Proxies {@link BMWModule#providesPlayerFactory()}. */
  public static PlayerFactory proxyProvidesPlayerFactory(BMWModule instance) {
    return instance.providesPlayerFactory();
  }
}
