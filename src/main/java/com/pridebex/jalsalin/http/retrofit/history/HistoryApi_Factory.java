/*
 * Dagger factory that builds HistoryApi from two providers; each get() call asks both providers
 * for their current values and returns a new HistoryApi, so this factory does not cache instances
 * itself.
 */
package com.pridebex.jalsalin.http.retrofit.history;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryApi_Factory implements Factory<HistoryApi> {
  private final Provider<RetrofitApiFactory> apiFactoryProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public HistoryApi_Factory(
      Provider<RetrofitApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public HistoryApi get() {
    return new HistoryApi(apiFactoryProvider.get(), userDataManagerProvider.get());
  }

  /**
   * Static creator that returns the factory typed as Factory<HistoryApi>; it only forwards both
   * providers to the constructor.
   */
  public static Factory<HistoryApi> create(
      Provider<RetrofitApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new HistoryApi_Factory(apiFactoryProvider, userDataManagerProvider);
  }
}
