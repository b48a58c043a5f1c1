/*
 * Factory for the IHRLocalytics binding. On each get it fetches the configuration, application and
 * preferences from their providers in that order, then passes them to the module method. A null
 * result fails with NullPointerException. The static proxy runs the same module method with values
 * the caller supplies, without the null check.
 */
package com.jalsalin.dagger;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.appinterfaceimpl.analytics.IHRLocalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoCommonsModule_ProvidesIHRLocalyticsFactory implements Factory<IHRLocalytics> {
  private final AutoCommonsModule module;

  private final Provider<Configuration> configurationProvider;

  private final Provider<IHeartApplication> applicationProvider;

  private final Provider<PreferencesUtils> preferencesUtilsProvider;

  /**
   * Providers are stored unresolved; none of them is asked for a value until get runs.
   */
  public AutoCommonsModule_ProvidesIHRLocalyticsFactory(
      AutoCommonsModule module,
      Provider<Configuration> configurationProvider,
      Provider<IHeartApplication> applicationProvider,
      Provider<PreferencesUtils> preferencesUtilsProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.applicationProvider = applicationProvider;
    this.preferencesUtilsProvider = preferencesUtilsProvider;
  }

  @Override
  public IHRLocalytics get() {
    // All three providers are queried on every call, so three get calls build three IHRLocalytics
    // objects unless the component caches the result.
    return Preconditions.checkNotNull(
        module.providesIHRLocalytics(
            configurationProvider.get(), applicationProvider.get(), preferencesUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHRLocalytics> create(
      AutoCommonsModule module,
      Provider<Configuration> configurationProvider,
      Provider<IHeartApplication> applicationProvider,
      Provider<PreferencesUtils> preferencesUtilsProvider) {
    return new AutoCommonsModule_ProvidesIHRLocalyticsFactory(
        module, configurationProvider, applicationProvider, preferencesUtilsProvider);
  }

  /** Proxies {@link AutoCommonsModule#providesIHRLocalytics(Configuration, IHeartApplication, PreferencesUtils)}. */
  public static IHRLocalytics proxyProvidesIHRLocalytics(
      AutoCommonsModule instance,
      Configuration configuration,
      IHeartApplication application,
      PreferencesUtils preferencesUtils) {
    // No null check here, unlike get.
    return instance.providesIHRLocalytics(configuration, application, preferencesUtils);
  }
}
