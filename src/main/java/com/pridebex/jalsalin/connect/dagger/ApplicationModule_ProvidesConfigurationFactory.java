/*
 * Produces the Configuration by passing a FlavorFactory from its Provider into ApplicationModule,
 * and wraps this as a Dagger Factory. The module and the FlavorFactory provider are set once at
 * construction. Every get() resolves the FlavorFactory before calling the module.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.config.flavor.FlavorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesConfigurationFactory implements Factory<Configuration> {
  private final ApplicationModule module;

  private final Provider<FlavorFactory> flavorFactoryProvider;

  public ApplicationModule_ProvidesConfigurationFactory(
      ApplicationModule module, Provider<FlavorFactory> flavorFactoryProvider) {
    this.module = module;
    this.flavorFactoryProvider = flavorFactoryProvider;
  }

  @Override
  public Configuration get() {
    // flavorFactoryProvider.get() runs before the module method, so a failure there leaves get()
    // before any Configuration is built. A null Configuration from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesConfiguration(flavorFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Configuration> create(
      ApplicationModule module, Provider<FlavorFactory> flavorFactoryProvider) {
    return new ApplicationModule_ProvidesConfigurationFactory(module, flavorFactoryProvider);
  }

  /** Proxies {@link ApplicationModule#providesConfiguration(FlavorFactory)}. */
  public static Configuration proxyProvidesConfiguration(
      ApplicationModule instance, FlavorFactory flavorFactory) {
    return instance.providesConfiguration(flavorFactory);
  }
}
