/*
 * Generated Dagger factory that supplies ApplicationReadyStateProvider from BMWModule, which takes
 * it from the host integration.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesApplicationReadyStateProviderFactory implements Factory<ApplicationReadyStateProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesApplicationReadyStateProviderFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public ApplicationReadyStateProvider get() {  
    // Each get() asks the module again and rejects null with a NullPointerException carrying the
    // message shown, since the binding is not @Nullable.
    return Preconditions.checkNotNull(module.providesApplicationReadyStateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationReadyStateProvider> create(BMWModule module) {  
    // create only wraps the module; nothing is fetched until get().
    return new BMWModule_ProvidesApplicationReadyStateProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesApplicationReadyStateProvider()}. */
  public static ApplicationReadyStateProvider proxyProvidesApplicationReadyStateProvider(BMWModule instance) {  
    // Bypasses the null check that get() performs.
    return instance.providesApplicationReadyStateProvider();
  }
}
