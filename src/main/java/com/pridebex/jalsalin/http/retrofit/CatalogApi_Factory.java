/*
 * Dagger factory for CatalogApi. get() pulls a value from each provider on every call and builds a
 * new CatalogApi, passing the api factory first and the user data manager second, as the
 * constructor expects. create() simply wraps the two providers.
 */
package com.pridebex.jalsalin.http.retrofit;

import com.pridebex.jalsalin.UserDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogApi_Factory implements Factory<CatalogApi> {
  private final Provider<RetrofitApiFactory> apiFactoryProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public CatalogApi_Factory(
      Provider<RetrofitApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public CatalogApi get() {
    return new CatalogApi(apiFactoryProvider.get(), userDataManagerProvider.get());
  }

  public static Factory<CatalogApi> create(
      Provider<RetrofitApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new CatalogApi_Factory(apiFactoryProvider, userDataManagerProvider);
  }
}
