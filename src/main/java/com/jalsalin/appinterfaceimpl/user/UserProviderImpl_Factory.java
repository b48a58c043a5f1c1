/*
 * Builds a UserProviderImpl from providers of the user data manager, the taste profile service and
 * the configuration. Each get() fetches all three and constructs a new object; create() is a
 * static shorthand for the constructor.
 */
package com.jalsalin.appinterfaceimpl.user;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.taste.TasteProfileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProviderImpl_Factory implements Factory<UserProviderImpl> {
  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<TasteProfileService> tasteProfileServiceProvider;

  /**
   * Provider of the configuration consulted by isExplicitContentOn() on the built object.
   */
  private final Provider<Configuration> configurationProvider;

  public UserProviderImpl_Factory(
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TasteProfileService> tasteProfileServiceProvider,
      Provider<Configuration> configurationProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
    this.tasteProfileServiceProvider = tasteProfileServiceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public UserProviderImpl get() {
    // Argument order must match the constructor: the user data manager, then the taste profile
    // service, then the configuration. Each new object also registers its own observer on the
    // manager it receives.
    return new UserProviderImpl(
        userDataManagerProvider.get(), tasteProfileServiceProvider.get(), configurationProvider.get());
  }

  public static Factory<UserProviderImpl> create(
      Provider<UserDataManager> userDataManagerProvider,
      Provider<TasteProfileService> tasteProfileServiceProvider,
      Provider<Configuration> configurationProvider) {
    return new UserProviderImpl_Factory(
        userDataManagerProvider, tasteProfileServiceProvider, configurationProvider);
  }
}
