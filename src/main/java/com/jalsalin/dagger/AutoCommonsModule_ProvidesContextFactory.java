/*
 * Factory for the Context binding; get returns the module's context and fails with
 * NullPointerException if that context is null.
 */
package com.jalsalin.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoCommonsModule_ProvidesContextFactory implements Factory<Context> {
  private final AutoCommonsModule module;

  public AutoCommonsModule_ProvidesContextFactory(AutoCommonsModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AutoCommonsModule module) {
    return new AutoCommonsModule_ProvidesContextFactory(module);
  }

  /** Proxies {@link AutoCommonsModule#providesContext()}. */
  public static Context proxyProvidesContext(AutoCommonsModule instance) {
    // Returns whatever the module holds, with no null check.
    return instance.providesContext();
  }
}
