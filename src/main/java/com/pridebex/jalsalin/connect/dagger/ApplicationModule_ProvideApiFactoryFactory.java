/*
 * Dagger factory for ApiFactory. Each get() pulls an OkHttpClient and a ServerUrls from its
 * providers, calls the module's provideApiFactory, and rejects a null result with a
 * NullPointerException.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.api.ServerUrls;
import com.jalsalin.android.modules.apifactory.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideApiFactoryFactory implements Factory<ApiFactory> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ServerUrls> serverUrlsProvider;

  public ApplicationModule_ProvideApiFactoryFactory(
      ApplicationModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ServerUrls> serverUrlsProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.serverUrlsProvider = serverUrlsProvider;
  }

  @Override
  public ApiFactory get() {
    // Providers are resolved again on every call, and no ApiFactory is cached here.
    return Preconditions.checkNotNull(
        module.provideApiFactory(okHttpClientProvider.get(), serverUrlsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; it stores the providers without resolving them.
   */
  public static Factory<ApiFactory> create(
      ApplicationModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ServerUrls> serverUrlsProvider) {
    return new ApplicationModule_ProvideApiFactoryFactory(
        module, okHttpClientProvider, serverUrlsProvider);
  }

  /** Proxies {@link ApplicationModule#provideApiFactory(OkHttpClient, ServerUrls)}. */
  public static ApiFactory proxyProvideApiFactory(
      ApplicationModule instance, OkHttpClient okHttpClient, ServerUrls serverUrls) {
    // Calls the module directly, skipping the null check that get() performs.
    return instance.provideApiFactory(okHttpClient, serverUrls);
  }
}
