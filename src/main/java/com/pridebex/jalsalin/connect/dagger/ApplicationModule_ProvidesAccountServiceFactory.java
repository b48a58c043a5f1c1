/*
 * Hands out the module's account service through Dagger's Factory interface. The bound
 * ApplicationModule produces the value, and this class only adds a null check.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.http.rest.AccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesAccountServiceFactory implements Factory<AccountService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesAccountServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AccountService get() {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesAccountService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but returns the Factory interface type rather than the
   * concrete class.
   */
  public static Factory<AccountService> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesAccountServiceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesAccountService()}. */
  public static AccountService proxyProvidesAccountService(ApplicationModule instance) {
    return instance.providesAccountService();
  }
}
