/*
 * Supplies PlayProvider to Dagger from the BMWModule kept since construction, asking the module
 * again on every get() and rejecting null with a NullPointerException. The static proxy makes the
 * same call without the check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesPlayProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesPlayProviderFactory implements Factory<PlayProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesPlayProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public PlayProvider get() {
    return Preconditions.checkNotNull(
        module.providesPlayProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as the Factory interface.
   */
  public static Factory<PlayProvider> create(BMWModule module) {
    return new BMWModule_ProvidesPlayProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesPlayProvider()}. */
  public static PlayProvider proxyProvidesPlayProvider(BMWModule instance) {
    return instance.providesPlayProvider();
  }
}
