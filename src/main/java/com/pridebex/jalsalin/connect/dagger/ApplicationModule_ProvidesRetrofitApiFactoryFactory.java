/*
 * Builds a RetrofitApiFactory from an ApiFactory obtained through a Provider, delegating to
 * ApplicationModule.providesRetrofitApiFactory on each get() call.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.jalsalin.android.modules.apifactory.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesRetrofitApiFactoryFactory
    implements Factory<RetrofitApiFactory> {
  private final ApplicationModule module;

  /**
   * Queried once per get() call, and never during construction.
   */
  private final Provider<ApiFactory> apiFactoryProvider;

  public ApplicationModule_ProvidesRetrofitApiFactoryFactory(
      ApplicationModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public RetrofitApiFactory get() {
    // A null RetrofitApiFactory from the module triggers a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.providesRetrofitApiFactory(apiFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitApiFactory> create(
      ApplicationModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApplicationModule_ProvidesRetrofitApiFactoryFactory(module, apiFactoryProvider);
  }

  /** Proxies {@link ApplicationModule#providesRetrofitApiFactory(ApiFactory)}. */
  public static RetrofitApiFactory proxyProvidesRetrofitApiFactory(
      ApplicationModule instance, ApiFactory apiFactory) {
    // Passes the given ApiFactory straight through, with no provider lookup and no null check on
    // the result.
    return instance.providesRetrofitApiFactory(apiFactory);
  }
}
