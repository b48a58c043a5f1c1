/*
 * Dagger Factory for LogoutUtils that pulls its UserDataManager from a Provider.
 */
package com.pridebex.jalsalin.connect.social;

import com.pridebex.jalsalin.UserDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutUtils_Factory implements Factory<LogoutUtils> {
  private final Provider<UserDataManager> userDataManagerProvider;

  public LogoutUtils_Factory(Provider<UserDataManager> userDataManagerProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
  }

  /**
   * Builds a new LogoutUtils on every call, using whatever instance the provider returns at that
   * moment.
   */
  @Override
  public LogoutUtils get() {
    return new LogoutUtils(userDataManagerProvider.get());
  }

  public static Factory<LogoutUtils> create(Provider<UserDataManager> userDataManagerProvider) {
    return new LogoutUtils_Factory(userDataManagerProvider);
  }
}
