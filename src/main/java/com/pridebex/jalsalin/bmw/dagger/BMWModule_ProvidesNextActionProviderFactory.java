/*
 * Feeds NextActionProvider into Dagger injection from the BMWModule passed to the constructor.
 * Each get() asks the module again and throws NullPointerException if it answers null, so a value
 * injected through get() is never null.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.NextActionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesNextActionProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesNextActionProviderFactory implements Factory<NextActionProvider> {
  /**
   * The field is final and set once, so one Factory always asks the same module.
   */
  private final BMWModule module;

  public BMWModule_ProvidesNextActionProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public NextActionProvider get() {
    return Preconditions.checkNotNull(
        module.providesNextActionProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NextActionProvider> create(BMWModule module) {
    return new BMWModule_ProvidesNextActionProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesNextActionProvider()}. */
  public static NextActionProvider proxyProvidesNextActionProvider(BMWModule instance) {
    // Returns the module's answer as is, null included.
    return instance.providesNextActionProvider();
  }
}
