/*
 * Dagger factory that builds BootstrapApi from two providers.
 */
package com.pridebex.jalsalin.http.retrofit.bootstrap;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so dependencies are resolved only when get is called.
 */
public final class BootstrapApi_Factory implements Factory<BootstrapApi> {
  private final Provider<RetrofitApiFactory> retrofitApiFactoryProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public BootstrapApi_Factory(
      Provider<RetrofitApiFactory> retrofitApiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.retrofitApiFactoryProvider = retrofitApiFactoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  /**
   * Creates a new BootstrapApi on every call and does no caching itself, with each dependency
   * fetched from its provider at that moment.
   */
  @Override
  public BootstrapApi get() {
    return new BootstrapApi(retrofitApiFactoryProvider.get(), userDataManagerProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<BootstrapApi> create(
      Provider<RetrofitApiFactory> retrofitApiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new BootstrapApi_Factory(retrofitApiFactoryProvider, userDataManagerProvider);
  }
}
