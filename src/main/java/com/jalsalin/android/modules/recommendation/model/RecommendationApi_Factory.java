/*
 * Dagger factory that builds RecommendationApi from providers of its two dependencies.
 */
package com.jalsalin.android.modules.recommendation.model;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationApi_Factory implements Factory<RecommendationApi> {
  private final Provider<RetrofitApiFactory> apiFactoryProvider;
  private final Provider<UserDataManager> userDataManagerProvider;

  /**
   * Only keeps the providers; nothing is resolved until get is called.
   */
  public RecommendationApi_Factory(Provider<RetrofitApiFactory> apiFactoryProvider, Provider<UserDataManager> userDataManagerProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  /**
   * Builds a new RecommendationApi on each call and asks both providers for values at that moment.
   */
  public RecommendationApi get() {
    return new RecommendationApi(apiFactoryProvider.get(), userDataManagerProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a factory.
   */
  public static Factory<RecommendationApi> create(Provider<RetrofitApiFactory> apiFactoryProvider, Provider<UserDataManager> userDataManagerProvider) {
    return new RecommendationApi_Factory(apiFactoryProvider, userDataManagerProvider);
  }
}
