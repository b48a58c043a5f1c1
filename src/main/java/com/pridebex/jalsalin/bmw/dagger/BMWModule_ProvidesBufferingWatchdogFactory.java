/*
 * Generated Dagger factory for BufferingWatchdogProvider, named after the module method
 * providesBufferingWatchdog rather than after the returned type.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesBufferingWatchdogFactory implements Factory<BufferingWatchdogProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesBufferingWatchdogFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public BufferingWatchdogProvider get() {  
    // Delegates to the module on each call and refuses a null result with a NullPointerException.
    return Preconditions.checkNotNull(module.providesBufferingWatchdog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BufferingWatchdogProvider> create(BMWModule module) {  
    return new BMWModule_ProvidesBufferingWatchdogFactory(module);
  }

  /** Proxies {@link BMWModule#providesBufferingWatchdog()}. */
  public static BufferingWatchdogProvider proxyProvidesBufferingWatchdog(BMWModule instance) {  
    // Returns the module's value directly, skipping the check in get().
    return instance.providesBufferingWatchdog();
  }
}
