/*
 * Builds the app event provider by feeding a Configuration from its Provider into
 * ApplicationModule's method, and exposes the result as a Dagger Factory. The module and the
 * Configuration provider are fixed at construction. Each get() resolves the Configuration first,
 * then calls the module.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAppEventProviderFactory implements Factory<AppEventProvider> {
  private final ApplicationModule module;

  /**
   * Read only inside get(), not at construction, so the Configuration is fetched only when an
   * event provider is requested.
   */
  private final Provider<Configuration> configurationProvider;

  public ApplicationModule_ProvidesAppEventProviderFactory(
      ApplicationModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AppEventProvider get() {
    return Preconditions.checkNotNull(
        module.providesAppEventProvider(configurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppEventProvider> create(
      ApplicationModule module, Provider<Configuration> configurationProvider) {
    return new ApplicationModule_ProvidesAppEventProviderFactory(module, configurationProvider);
  }

  /** Proxies {@link ApplicationModule#providesAppEventProvider(Configuration)}. */
  public static AppEventProvider proxyProvidesAppEventProvider(
      ApplicationModule instance, Configuration configuration) {
    // Takes a Configuration the caller has already resolved, and skips the null check that get()
    // applies.
    return instance.providesAppEventProvider(configuration);
  }
}
