/*
 * Creates image provider facades for Dagger, building a new facade on every get() from the factory
 * the provider supplies.
 */
package com.pridebex.jalsalin.bmw.image;

import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProviderFacade_Factory implements Factory<ImageProviderFacade> {
    private final Provider<ImageProviderFactory>
      imageProviderFactoryProvider;

  public ImageProviderFacade_Factory(
      Provider<ImageProviderFactory> imageProviderFactoryProvider) {
    this.imageProviderFactoryProvider = imageProviderFactoryProvider;
  }

  @Override
  public ImageProviderFacade get() {
    // No caching here: two calls give two facades, each over whatever factory the provider returns
    // at that moment.
    return new ImageProviderFacade(imageProviderFactoryProvider.get());
  }

  public static Factory<ImageProviderFacade> create(
      Provider<ImageProviderFactory> imageProviderFactoryProvider) {
    return new ImageProviderFacade_Factory(imageProviderFactoryProvider);
  }

  /** Proxies {@link ImageProviderFacade#ImageProviderFacade(ImageProviderFactory)}. */
  public static ImageProviderFacade newImageProviderFacade(ImageProviderFactory imageProviderFactory) {
    // Builds a facade from a factory already in hand, without going through a provider.
    return new ImageProviderFacade(imageProviderFactory);
  }
}
