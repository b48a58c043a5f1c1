/*
 * Builds a UserLoginInfoProvider from a provider of the user data manager; create() only wraps the
 * constructor.
 */
package com.jalsalin.appinterfaceimpl.user;

import com.pridebex.jalsalin.UserDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginInfoProvider_Factory implements Factory<UserLoginInfoProvider> {
  private final Provider<UserDataManager> userDataManagerProvider;

  public UserLoginInfoProvider_Factory(Provider<UserDataManager> userDataManagerProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public UserLoginInfoProvider get() {
    // Each call constructs a new object, which registers its own observer on the manager.
    return new UserLoginInfoProvider(userDataManagerProvider.get());
  }

  public static Factory<UserLoginInfoProvider> create(
      Provider<UserDataManager> userDataManagerProvider) {
    return new UserLoginInfoProvider_Factory(userDataManagerProvider);
  }
}
