/*
 * Dagger factory that obtains a FlavorFactory from its provider on each get() and asks the module
 * for the flavor's driver distraction lock, rejecting a null lock with a NullPointerException.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.config.flavor.FlavorFactory;
import com.pridebex.jalsalin.connect.parkinginfo.DriverDistractionLock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDriverDistractionLockFactory
    implements Factory<DriverDistractionLock> {
  private final ApplicationModule module;

  private final Provider<FlavorFactory> flavorFactoryProvider;

  public ApplicationModule_ProvideDriverDistractionLockFactory(
      ApplicationModule module, Provider<FlavorFactory> flavorFactoryProvider) {
    this.module = module;
    this.flavorFactoryProvider = flavorFactoryProvider;
  }

  @Override
  public DriverDistractionLock get() {
    // The FlavorFactory provider is queried on every call, and the lock itself comes from whatever
    // that FlavorFactory returns.
    return Preconditions.checkNotNull(
        module.provideDriverDistractionLock(flavorFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DriverDistractionLock> create(
      ApplicationModule module, Provider<FlavorFactory> flavorFactoryProvider) {
    // Static form of the constructor; the provider is stored, not resolved.
    return new ApplicationModule_ProvideDriverDistractionLockFactory(
        module, flavorFactoryProvider);
  }

  /** Proxies {@link ApplicationModule#provideDriverDistractionLock(FlavorFactory)}. */
  public static DriverDistractionLock proxyProvideDriverDistractionLock(
      ApplicationModule instance, FlavorFactory flavorFactory) {
    // Returns the module's result without the null check.
    return instance.provideDriverDistractionLock(flavorFactory);
  }
}
