/*
 * Dagger factory for ItemsImageLoaderFactory: get() asks each of the three providers for its
 * dependency and builds a new ItemsImageLoaderFactory on every call, and create() wraps the three
 * providers in a new factory.
 */
package com.jalsalin.mbs.images;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.appinterface.image.ResourceImageProvider;
import com.pridebex.jalsalin.appinterface.image.UriImageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemsImageLoaderFactory_Factory implements Factory<ItemsImageLoaderFactory> {
  private final Provider<ResourceImageProvider> resourceImageProvider;
  private final Provider<UriImageProvider> uriImageProvider;
  private final Provider<DefaultImageProvider> defaultImageProvider;

  public ItemsImageLoaderFactory_Factory(
      Provider<ResourceImageProvider> resourceImageProvider,
      Provider<UriImageProvider> uriImageProvider,
      Provider<DefaultImageProvider> defaultImageProvider) {  
    this.resourceImageProvider = resourceImageProvider;
    this.uriImageProvider = uriImageProvider;
    this.defaultImageProvider = defaultImageProvider;
  }

  @Override
  public ItemsImageLoaderFactory get() {    
    // Providers are read at get() time rather than at construction, so each new instance receives
    // whatever the providers return at that moment.
    return new ItemsImageLoaderFactory(
        resourceImageProvider.get(), uriImageProvider.get(), defaultImageProvider.get());
  }

  public static Factory<ItemsImageLoaderFactory> create(
      Provider<ResourceImageProvider> resourceImageProvider,
      Provider<UriImageProvider> uriImageProvider,
      Provider<DefaultImageProvider> defaultImageProvider) {    
    return new ItemsImageLoaderFactory_Factory(
        resourceImageProvider, uriImageProvider, defaultImageProvider);
  }
}
