/*
 * Exposes ApplicationModule's FlavorFactory as a Dagger Factory. It yields the same FlavorFactory
 * type that the Configuration factory in this package takes through a Provider.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.config.flavor.FlavorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesFlavorFactoryFactory implements Factory<FlavorFactory> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesFlavorFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FlavorFactory get() {
    // Calls the module afresh each time. A null result throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesFlavorFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FlavorFactory> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesFlavorFactoryFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesFlavorFactory()}. */
  public static FlavorFactory proxyProvidesFlavorFactory(ApplicationModule instance) {
    return instance.providesFlavorFactory();
  }
}
