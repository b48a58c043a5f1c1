/*
 * Supplies the AppConfig to Dagger by calling provideAppConfig on the ApplicationModule given at
 * construction, every time get() runs. get() rejects a null result with a NullPointerException,
 * but proxyProvideAppConfig returns the module's value unchecked.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAppConfigFactory implements Factory<AppConfig> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppConfigFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppConfig get() {
    return Preconditions.checkNotNull(
        module.provideAppConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new Factory bound to this module on each call.
   */
  public static Factory<AppConfig> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppConfigFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideAppConfig()}. */
  public static AppConfig proxyProvideAppConfig(ApplicationModule instance) {
    return instance.provideAppConfig();
  }
}
