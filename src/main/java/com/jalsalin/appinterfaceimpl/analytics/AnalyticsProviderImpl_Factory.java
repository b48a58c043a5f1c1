/*
 * Dagger factory for AnalyticsProviderImpl: it holds one provider per constructor argument, and
 * get pulls a value from each, in the constructor's parameter order, to build a new instance.
 * create is a static shortcut that wraps the six providers in a new factory.
 */
package com.jalsalin.appinterfaceimpl.analytics;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.utils.PreferencesUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsProviderImpl_Factory implements Factory<AnalyticsProviderImpl> {
  /**
   * The six providers are kept as given; nothing is fetched until get is called.
   */
  private final Provider<Configuration> configurationProvider;

  private final Provider<IHeartApplication> applicationProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<PreferencesUtils> preferencesUtilsProvider;

  private final Provider<IHRLocalytics> ihrLocalyticsProvider;

  public AnalyticsProviderImpl_Factory(
      Provider<Configuration> configurationProvider,
      Provider<IHeartApplication> applicationProvider,
      Provider<LocationProvider> locationProvider,
      Provider<UserProvider> userProvider,
      Provider<PreferencesUtils> preferencesUtilsProvider,
      Provider<IHRLocalytics> ihrLocalyticsProvider) {
    this.configurationProvider = configurationProvider;
    this.applicationProvider = applicationProvider;
    this.locationProvider = locationProvider;
    this.userProvider = userProvider;
    this.preferencesUtilsProvider = preferencesUtilsProvider;
    this.ihrLocalyticsProvider = ihrLocalyticsProvider;
  }

  @Override
  public AnalyticsProviderImpl get() {
    // Each call asks every provider again and constructs a new AnalyticsProviderImpl, whose
    // constructor also registers a new lifecycle callback with the application.
    return new AnalyticsProviderImpl(
        configurationProvider.get(),
        applicationProvider.get(),
        locationProvider.get(),
        userProvider.get(),
        preferencesUtilsProvider.get(),
        ihrLocalyticsProvider.get());
  }

  public static Factory<AnalyticsProviderImpl> create(
      Provider<Configuration> configurationProvider,
      Provider<IHeartApplication> applicationProvider,
      Provider<LocationProvider> locationProvider,
      Provider<UserProvider> userProvider,
      Provider<PreferencesUtils> preferencesUtilsProvider,
      Provider<IHRLocalytics> ihrLocalyticsProvider) {
    // Returns the factory typed as the Factory interface, with the providers passed in the same
    // order the constructor takes them.
    return new AnalyticsProviderImpl_Factory(
        configurationProvider,
        applicationProvider,
        locationProvider,
        userProvider,
        preferencesUtilsProvider,
        ihrLocalyticsProvider);
  }
}
