/*
 * Exposes BMWModule's UserProvider method as a Factory. get() asks the module for a value on every
 * call and fails on null. create() wraps a module, and the static proxy calls the method directly
 * without the null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.user.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesUserProviderFactory implements Factory<UserProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesUserProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public UserProvider get() {
    // This class keeps no instance, so each call runs the module method again.
    return Preconditions.checkNotNull(
        module.providesUserProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserProvider> create(BMWModule module) {
    return new BMWModule_ProvidesUserProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesUserProvider()}. */
  public static UserProvider proxyProvidesUserProvider(BMWModule instance) {
    return instance.providesUserProvider();
  }
}
