/*
 * Exposes ApplicationModule.providesRadiosManager to the object graph as a Factory, with get()
 * delegating to the module on every invocation.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.radios.RadiosManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesRadiosManagerFactory
    implements Factory<RadiosManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesRadiosManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RadiosManager get() {
    // checkNotNull throws a NullPointerException with the message below when the module yields
    // null. The proxy below does not check.
    return Preconditions.checkNotNull(
        module.providesRadiosManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RadiosManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesRadiosManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesRadiosManager()}. */
  public static RadiosManager proxyProvidesRadiosManager(ApplicationModule instance) {
    return instance.providesRadiosManager();
  }
}
