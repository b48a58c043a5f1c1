/*
 * Generated Dagger factory wrapping BMWModule.providesAnalyticsProvider; it keeps no instance and
 * asks the module again on each get().
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesAnalyticsProviderFactory implements Factory<AnalyticsProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesAnalyticsProviderFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public AnalyticsProvider get() {  
    // Preconditions.checkNotNull throws if the module returns null and otherwise returns the same
    // reference.
    return Preconditions.checkNotNull(module.providesAnalyticsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsProvider> create(BMWModule module) {  
    return new BMWModule_ProvidesAnalyticsProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesAnalyticsProvider()}. */
  public static AnalyticsProvider proxyProvidesAnalyticsProvider(BMWModule instance) {  
    // Static path used without a factory object; returns whatever the module gives, null included.
    return instance.providesAnalyticsProvider();
  }
}
