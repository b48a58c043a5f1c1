/*
 * Dagger factory that builds a PodcastApi from a RetrofitApiFactory and a UserDataManager, both
 * read from their providers at call time.
 */
package com.pridebex.jalsalin.podcast;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastApi_Factory implements Factory<PodcastApi> {
  private final Provider<RetrofitApiFactory> apiFactoryProvider;

  private final Provider<UserDataManager> userProvider;

  public PodcastApi_Factory(
      Provider<RetrofitApiFactory> apiFactoryProvider, Provider<UserDataManager> userProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.userProvider = userProvider;
  }

  @Override
  public PodcastApi get() {
    // Each call makes a new PodcastApi and asks both providers again, so any sharing of instances
    // depends on how the providers are scoped.
    return new PodcastApi(apiFactoryProvider.get(), userProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is built until get() runs.
   */
  public static Factory<PodcastApi> create(
      Provider<RetrofitApiFactory> apiFactoryProvider, Provider<UserDataManager> userProvider) {
    return new PodcastApi_Factory(apiFactoryProvider, userProvider);
  }
}
