/*
 * Creates a TosStateProvider by passing a FlavorFactory, fetched from its provider, into
 * ApplicationModule.providesTosStateProvider, and get() repeats this on every call.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.config.flavor.FlavorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesTosStateProviderFactory
    implements Factory<TosStateProvider> {
  private final ApplicationModule module;

  /**
   * Stored unresolved, so the FlavorFactory is requested only inside get().
   */
  private final Provider<FlavorFactory> flavorFactoryProvider;

  public ApplicationModule_ProvidesTosStateProviderFactory(
      ApplicationModule module, Provider<FlavorFactory> flavorFactoryProvider) {
    this.module = module;
    this.flavorFactoryProvider = flavorFactoryProvider;
  }

  @Override
  public TosStateProvider get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesTosStateProvider(flavorFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TosStateProvider> create(
      ApplicationModule module, Provider<FlavorFactory> flavorFactoryProvider) {
    return new ApplicationModule_ProvidesTosStateProviderFactory(module, flavorFactoryProvider);
  }

  /** Proxies {@link ApplicationModule#providesTosStateProvider(FlavorFactory)}. */
  public static TosStateProvider proxyProvidesTosStateProvider(
      ApplicationModule instance, FlavorFactory flavorFactory) {
    // Calls the module directly with a FlavorFactory the caller supplies, with no provider lookup
    // and no null check.
    return instance.providesTosStateProvider(flavorFactory);
  }
}
