/*
 * Adapts the data-provider-factory binding from MbsModule to Dagger's Factory interface,
 * delegating on every request.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesDataProviderFactoryFactory implements Factory<DataProviderFactory> {
  private final MbsModule module;

  public MbsModule_ProvidesDataProviderFactoryFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public DataProviderFactory get() {
    // The returned object is the host's own, not wrapped; null causes NullPointerException with
    // the fixed message.
    return Preconditions.checkNotNull(
        module.providesDataProviderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataProviderFactory> create(MbsModule module) {
    return new MbsModule_ProvidesDataProviderFactoryFactory(module);
  }

  /**
   * Calls the module without checking for null.
   */
  public static DataProviderFactory proxyProvidesDataProviderFactory(MbsModule instance) {
    return instance.providesDataProviderFactory();
  }
}
