/*
 * Generated Dagger factory that supplies the host integration's Configuration through BMWModule.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.core.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesConfigurationFactory implements Factory<Configuration> {
  private final BMWModule module;

  public BMWModule_ProvidesConfigurationFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public Configuration get() {  
    // This null check covers only this binding; providesTosStateProvider in BMWModule reads
    // Configuration on its own and is not guarded by it.
    return Preconditions.checkNotNull(module.providesConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Configuration> create(BMWModule module) {  
    return new BMWModule_ProvidesConfigurationFactory(module);
  }

  /** Proxies {@link BMWModule#providesConfiguration()}. */
  public static Configuration proxyProvidesConfiguration(BMWModule instance) {  
    // Unchecked proxy to the module method.
    return instance.providesConfiguration();
  }
}
