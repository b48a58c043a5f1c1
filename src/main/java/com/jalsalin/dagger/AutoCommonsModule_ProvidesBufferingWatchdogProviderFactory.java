/*
 * Factory for the buffering watchdog binding. It fetches the current Configuration from its
 * provider and passes it to the module method. The factory itself keeps no instance, so each get
 * call builds a new watchdog; any sharing comes from the component around it.
 */
package com.jalsalin.dagger;

import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoCommonsModule_ProvidesBufferingWatchdogProviderFactory
    implements Factory<BufferingWatchdogProvider> {
  private final AutoCommonsModule module;

  private final Provider<Configuration> configurationProvider;

  public AutoCommonsModule_ProvidesBufferingWatchdogProviderFactory(
      AutoCommonsModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public BufferingWatchdogProvider get() {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message instead of handing null to callers.
    return Preconditions.checkNotNull(
        module.providesBufferingWatchdogProvider(configurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BufferingWatchdogProvider> create(
      AutoCommonsModule module, Provider<Configuration> configurationProvider) {
    return new AutoCommonsModule_ProvidesBufferingWatchdogProviderFactory(module, configurationProvider);
  }

  /** Proxies {@link AutoCommonsModule#providesBufferingWatchdogProvider(Configuration)}. */
  public static BufferingWatchdogProvider proxyProvidesBufferingWatchdogProvider(
      AutoCommonsModule instance, Configuration configuration) {
    // Calls the module method directly with a given Configuration, without the null check that get
    // applies.
    return instance.providesBufferingWatchdogProvider(configuration);
  }
}
