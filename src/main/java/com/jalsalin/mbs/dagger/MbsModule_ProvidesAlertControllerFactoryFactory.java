/*
 * Wraps MbsModule.providesAlertControllerFactory as a Dagger Factory; get delegates on each call
 * and fails fast on null.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesAlertControllerFactoryFactory implements Factory<AlertControllerFactory> {
  private final MbsModule module;

  public MbsModule_ProvidesAlertControllerFactoryFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public AlertControllerFactory get() {
    // No caching here: two get calls ask the host twice, and a null result throws
    // NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.providesAlertControllerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertControllerFactory> create(MbsModule module) {
    return new MbsModule_ProvidesAlertControllerFactoryFactory(module);
  }

  /**
   * Direct call for callers that bypass the null check.
   */
  public static AlertControllerFactory proxyProvidesAlertControllerFactory(MbsModule instance) {
    return instance.providesAlertControllerFactory();
  }
}
