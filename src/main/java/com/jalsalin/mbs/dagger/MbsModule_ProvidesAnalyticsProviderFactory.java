/*
 * Supplies the analytics binding to the component by delegating to MbsModule on every request.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesAnalyticsProviderFactory implements Factory<AnalyticsProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesAnalyticsProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsProvider get() {
    // Rejects a null from the host with NullPointerException, so injected fields never receive
    // null through this path.
    return Preconditions.checkNotNull(
        module.providesAnalyticsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsProvider> create(MbsModule module) {
    return new MbsModule_ProvidesAnalyticsProviderFactory(module);
  }

  /**
   * Same module call as get, without the check.
   */
  public static AnalyticsProvider proxyProvidesAnalyticsProvider(MbsModule instance) {
    return instance.providesAnalyticsProvider();
  }
}
