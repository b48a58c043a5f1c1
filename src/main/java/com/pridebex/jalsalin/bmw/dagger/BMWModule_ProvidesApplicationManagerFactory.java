/*
 * Generated Dagger factory for ApplicationManager; the module method it calls returns the static
 * ApplicationManager.INSTANCE field rather than anything from the host integration.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.sysalio.connected.car.app.ApplicationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesApplicationManagerFactory implements Factory<ApplicationManager> {
  private final BMWModule module;

  public BMWModule_ProvidesApplicationManagerFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public ApplicationManager get() {  
    // The null check fails only if that static field is null when get() runs.
    return Preconditions.checkNotNull(module.providesApplicationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationManager> create(BMWModule module) {  
    return new BMWModule_ProvidesApplicationManagerFactory(module);
  }

  /** Proxies {@link BMWModule#providesApplicationManager()}. */
  public static ApplicationManager proxyProvidesApplicationManager(BMWModule instance) {  
    // Skips the null check and reads the static field through the module.
    return instance.providesApplicationManager();
  }
}
