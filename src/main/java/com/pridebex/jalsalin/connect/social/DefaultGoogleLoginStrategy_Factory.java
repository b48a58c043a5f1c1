/*
 * Dagger Factory that builds a new DefaultGoogleLoginStrategy on every get() call, reading each of
 * the four dependencies from its Provider at that moment. create() returns the same kind of
 * factory, typed as Factory. No null checks happen here; the strategy's constructor runs them.
 */
package com.pridebex.jalsalin.connect.social;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.model.data.AccountDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGoogleLoginStrategy_Factory implements Factory<DefaultGoogleLoginStrategy> {
  private final Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider;

  private final Provider<AccountDataProvider> accountDataProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  public DefaultGoogleLoginStrategy_Factory(
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider) {
    this.googleConnectionWrapperProvider = googleConnectionWrapperProvider;
    this.accountDataProvider = accountDataProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
  }

  @Override
  public DefaultGoogleLoginStrategy get() {
    // The argument order must match the strategy's constructor: connection wrapper, account
    // provider, user data manager, application manager.
    return new DefaultGoogleLoginStrategy(
        googleConnectionWrapperProvider.get(),
        accountDataProvider.get(),
        userDataManagerProvider.get(),
        applicationManagerProvider.get());
  }

  public static Factory<DefaultGoogleLoginStrategy> create(
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider) {
    return new DefaultGoogleLoginStrategy_Factory(
        googleConnectionWrapperProvider,
        accountDataProvider,
        userDataManagerProvider,
        applicationManagerProvider);
  }
}
