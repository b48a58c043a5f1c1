/*
 * Delegates the app-event binding to the module it is created with, checking the result for null.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.core.AppEventProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesAppEventProviderFactory implements Factory<AppEventProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesAppEventProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public AppEventProvider get() {
    // The host is queried on each get; a null aborts injection with NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAppEventProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppEventProvider> create(MbsModule module) {
    return new MbsModule_ProvidesAppEventProviderFactory(module);
  }

  /**
   * Bypasses the null check, so a null host value comes back as is.
   */
  public static AppEventProvider proxyProvidesAppEventProvider(MbsModule instance) {
    return instance.providesAppEventProvider();
  }
}
