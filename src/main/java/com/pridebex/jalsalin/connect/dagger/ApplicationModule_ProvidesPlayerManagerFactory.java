/*
 * Lets the object graph obtain a PlayerManager through a Factory whose get() calls
 * ApplicationModule.providesPlayerManager each time.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.player.PlayerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPlayerManagerFactory
    implements Factory<PlayerManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPlayerManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PlayerManager get() {
    // A null PlayerManager from the module causes a NullPointerException with the message below.
    // The proxy method skips this check.
    return Preconditions.checkNotNull(
        module.providesPlayerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPlayerManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesPlayerManager()}. */
  public static PlayerManager proxyProvidesPlayerManager(ApplicationModule instance) {
    return instance.providesPlayerManager();
  }
}
