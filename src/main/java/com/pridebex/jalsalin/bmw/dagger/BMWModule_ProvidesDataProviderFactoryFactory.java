/*
 * Supplies a DataProviderFactory to the Dagger graph by asking the BMWModule it was built with.
 * get() turns a null answer into a NullPointerException carrying the message below, while the
 * static proxy hands back the module's answer unchecked.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesDataProviderFactory to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesDataProviderFactoryFactory implements Factory<DataProviderFactory> {
  private final BMWModule module;

  public BMWModule_ProvidesDataProviderFactoryFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public DataProviderFactory get() {
    return Preconditions.checkNotNull(
        module.providesDataProviderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor. The Factory keeps only this module, so its get() results depend
   * wholly on that module.
   */
  public static Factory<DataProviderFactory> create(BMWModule module) {
    return new BMWModule_ProvidesDataProviderFactoryFactory(module);
  }

  /** Proxies {@link BMWModule#providesDataProviderFactory()}. */
  public static DataProviderFactory proxyProvidesDataProviderFactory(BMWModule instance) {
    return instance.providesDataProviderFactory();
  }
}
