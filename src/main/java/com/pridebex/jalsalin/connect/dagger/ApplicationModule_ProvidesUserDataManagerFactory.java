/*
 * Wraps ApplicationModule.providesUserDataManager in a Dagger Factory, with get() delegating to
 * the stored module on each request.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.UserDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesUserDataManagerFactory
    implements Factory<UserDataManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserDataManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UserDataManager get() {
    // checkNotNull throws a NullPointerException with this message if the module yields null. The
    // static proxy returns the value unchecked.
    return Preconditions.checkNotNull(
        module.providesUserDataManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserDataManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesUserDataManager()}. */
  public static UserDataManager proxyProvidesUserDataManager(ApplicationModule instance) {
    return instance.providesUserDataManager();
  }
}
