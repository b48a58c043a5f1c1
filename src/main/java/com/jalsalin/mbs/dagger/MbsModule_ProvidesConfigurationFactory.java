/*
 * Forwards the configuration binding from MbsModule, rejecting null; the terms-of-service binding
 * reads the host's configuration separately, not through this factory.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.core.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesConfigurationFactory implements Factory<Configuration> {
  private final MbsModule module;

  public MbsModule_ProvidesConfigurationFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public Configuration get() {
    // Each get re-queries the host; a null throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Configuration> create(MbsModule module) {
    return new MbsModule_ProvidesConfigurationFactory(module);
  }

  /**
   * No null check on this path.
   */
  public static Configuration proxyProvidesConfiguration(MbsModule instance) {
    return instance.providesConfiguration();
  }
}
