/*
 * Adapts BMWModule's UriImageProvider method to a Factory. get() calls that method again on every
 * request and rejects a null result. create() builds the adapter, and the static proxy calls the
 * method directly without the null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.image.UriImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesUriImageProviderFactory implements Factory<UriImageProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesUriImageProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public UriImageProvider get() {
    // A null result throws NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesUriImageProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UriImageProvider> create(BMWModule module) {
    return new BMWModule_ProvidesUriImageProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesUriImageProvider()}. */
  public static UriImageProvider proxyProvidesUriImageProvider(BMWModule instance) {
    return instance.providesUriImageProvider();
  }
}
