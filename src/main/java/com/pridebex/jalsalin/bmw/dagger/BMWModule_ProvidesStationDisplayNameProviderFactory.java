/*
 * Provides StationDisplayNameProvider to Dagger-injected code through the BMWModule the Factory
 * was built with. Every get() calls the module, and a null return raises a NullPointerException,
 * so injection sites never see null from this path.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesStationDisplayNameProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesStationDisplayNameProviderFactory implements Factory<StationDisplayNameProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesStationDisplayNameProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public StationDisplayNameProvider get() {
    // As the message states, a @Provides method not marked @Nullable may not yield null, so null
    // here is treated as an error rather than a value.
    return Preconditions.checkNotNull(
        module.providesStationDisplayNameProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StationDisplayNameProvider> create(BMWModule module) {
    return new BMWModule_ProvidesStationDisplayNameProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesStationDisplayNameProvider()}. */
  public static StationDisplayNameProvider proxyProvidesStationDisplayNameProvider(BMWModule instance) {
    return instance.providesStationDisplayNameProvider();
  }
}
