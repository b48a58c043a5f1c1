package com.pridebex.jalsalin.bmw.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesContext to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesContextFactory implements Factory<Context> {
  private final BMWModule module;

  public BMWModule_ProvidesContextFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(BMWModule module) {
    return new BMWModule_ProvidesContextFactory(module);
  }

  /** Proxies {@link BMWModule#providesContext()}. */
  public static Context proxyProvidesContext(BMWModule instance) {
    return instance.providesContext();
  }
}
