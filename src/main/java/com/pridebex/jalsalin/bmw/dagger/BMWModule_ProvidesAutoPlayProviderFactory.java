/*
 * Generated Dagger factory for AutoPlayProvider, the same type that
 * BMWPlayerScreenListenerFactory_Factory takes a Provider for.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesAutoPlayProviderFactory implements Factory<AutoPlayProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesAutoPlayProviderFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public AutoPlayProvider get() {  
    // Throws NullPointerException if the integration behind the module returns null.
    return Preconditions.checkNotNull(module.providesAutoPlayProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoPlayProvider> create(BMWModule module) {  
    return new BMWModule_ProvidesAutoPlayProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesAutoPlayProvider()}. */
  public static AutoPlayProvider proxyProvidesAutoPlayProvider(BMWModule instance) {  
    // Proxy path without the null check.
    return instance.providesAutoPlayProvider();
  }
}
