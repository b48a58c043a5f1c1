/*
 * Generated Dagger factory for the AlertControllerFactory binding; every get() call goes back to
 * BMWModule, which forwards to the host integration.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesAlertControllerFactoryFactory implements Factory<AlertControllerFactory> {
  private final BMWModule module;

  public BMWModule_ProvidesAlertControllerFactoryFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public AlertControllerFactory get() {  
    // Null is rejected here with a NullPointerException; the module method itself does no check.
    return Preconditions.checkNotNull(module.providesAlertControllerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertControllerFactory> create(BMWModule module) {  
    return new BMWModule_ProvidesAlertControllerFactoryFactory(module);
  }

  /** Proxies {@link BMWModule#providesAlertControllerFactory()}. */
  public static AlertControllerFactory proxyProvidesAlertControllerFactory(BMWModule instance) {  
    // Called directly, this skips the null check that get() adds.
    return instance.providesAlertControllerFactory();
  }
}
