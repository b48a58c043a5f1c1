/*
 * Gives out the module's connection state object as a Dagger Factory, delegating each get() to the
 * ApplicationModule bound in the constructor.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.utils.connectivity.ConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesConnectionStateFactory implements Factory<ConnectionState> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesConnectionStateFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ConnectionState get() {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        module.providesConnectionState(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionState> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesConnectionStateFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesConnectionState()}. */
  public static ConnectionState proxyProvidesConnectionState(ApplicationModule instance) {
    // Calls the module directly with no null check, for use when a module instance is already at
    // hand.
    return instance.providesConnectionState();
  }
}
