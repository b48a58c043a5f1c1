/*
 * Provides an OkHttpClient to Dagger through the ApplicationModule stored at construction. get()
 * keeps no cache of its own, so whether clients are shared depends on provideOkHttpClient, and a
 * null result throws NullPointerException.
 */
package com.pridebex.jalsalin.connect.dagger;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module is the Factory's only state and stays fixed for its lifetime.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApplicationModule module) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideOkHttpClient()}. */
  public static OkHttpClient proxyProvideOkHttpClient(ApplicationModule instance) {
    return instance.provideOkHttpClient();
  }
}
