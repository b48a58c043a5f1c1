/*
 * Dagger factory that builds AccountDataProvider instances. It keeps one Provider for each of the
 * four constructor arguments, and they are passed on in the same order the constructor declares.
 */
package com.pridebex.jalsalin.model.data;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.http.retrofit.signin.AccountApi;
import com.pridebex.jalsalin.utils.CarrierUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDataProvider_Factory implements Factory<AccountDataProvider> {
  private final Provider<AccountApi> accountApiProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<CarrierUtils> carrierUtilsProvider;

  public AccountDataProvider_Factory(
      Provider<AccountApi> accountApiProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<CarrierUtils> carrierUtilsProvider) {
    this.accountApiProvider = accountApiProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.carrierUtilsProvider = carrierUtilsProvider;
  }

  @Override
  public AccountDataProvider get() {
    // Each get() asks every provider again and returns a new instance; the AccountDataProvider
    // constructor rejects any null argument through Validate.
    return new AccountDataProvider(
        accountApiProvider.get(),
        applicationManagerProvider.get(),
        appConfigProvider.get(),
        carrierUtilsProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, returning the result as the Factory
   * interface type.
   */
  public static Factory<AccountDataProvider> create(
      Provider<AccountApi> accountApiProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<CarrierUtils> carrierUtilsProvider) {
    return new AccountDataProvider_Factory(
        accountApiProvider, applicationManagerProvider, appConfigProvider, carrierUtilsProvider);
  }
}
