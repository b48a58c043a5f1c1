/*
 * Generated Dagger factory that hands out the AppEventProvider from BMWModule, adding a null check
 * on the way.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.core.AppEventProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesAppEventProviderFactory implements Factory<AppEventProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesAppEventProviderFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public AppEventProvider get() {  
    // There is no caching here, so two get() calls can yield different objects if the integration
    // returns different ones.
    return Preconditions.checkNotNull(module.providesAppEventProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppEventProvider> create(BMWModule module) {  
    return new BMWModule_ProvidesAppEventProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesAppEventProvider()}. */
  public static AppEventProvider proxyProvidesAppEventProvider(BMWModule instance) {  
    // No null check on this path.
    return instance.providesAppEventProvider();
  }
}
