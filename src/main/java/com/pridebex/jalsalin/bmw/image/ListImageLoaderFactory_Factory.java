/*
 * Supplies ListImageLoaderFactory for Dagger from four providers: lock overlay, image utilities,
 * default image provider and image facade. get() asks each provider once per call and passes the
 * results to the constructor in that order. create only wraps the providers, and
 * newListImageLoaderFactory builds the factory from objects the caller already has.
 */
package com.pridebex.jalsalin.bmw.image;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListImageLoaderFactory_Factory
    implements Factory<ListImageLoaderFactory> {
  private final Provider<LockOverlay> lockOverlayProvider;

  private final Provider<ImageUtils> imageUtilsProvider;

  private final Provider<DefaultImageProvider> defaultImageProvider;

  private final Provider<ImageProviderFacade> imageProviderFacadeProvider;

  public ListImageLoaderFactory_Factory(
      Provider<LockOverlay> lockOverlayProvider,
      Provider<ImageUtils> imageUtilsProvider,
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<ImageProviderFacade> imageProviderFacadeProvider) {
    this.lockOverlayProvider = lockOverlayProvider;
    this.imageUtilsProvider = imageUtilsProvider;
    this.defaultImageProvider = defaultImageProvider;
    this.imageProviderFacadeProvider = imageProviderFacadeProvider;
  }

  @Override
  public ListImageLoaderFactory get() {
    // A new ListImageLoaderFactory is built on every call, so any sharing of collaborators between
    // factories comes from the providers, not from this class.
    return new ListImageLoaderFactory(
        lockOverlayProvider.get(),
        imageUtilsProvider.get(),
        defaultImageProvider.get(),
        imageProviderFacadeProvider.get());
  }

  public static Factory<ListImageLoaderFactory> create(
      Provider<LockOverlay> lockOverlayProvider,
      Provider<ImageUtils> imageUtilsProvider,
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<ImageProviderFacade> imageProviderFacadeProvider) {
    return new ListImageLoaderFactory_Factory(
        lockOverlayProvider,
        imageUtilsProvider,
        defaultImageProvider,
        imageProviderFacadeProvider);
  }

  /**
   * Proxies {@link ListImageLoaderFactory#ListImageLoaderFactory(LockOverlay, ImageUtils, DefaultImageProvider, ImageProviderFacade)}.
   */
  public static ListImageLoaderFactory newListImageLoaderFactory(
      Object lockOverlay,
      ImageUtils imageUtils,
      DefaultImageProvider defaultImageProvider,
      Object imageProviderFacade) {
    // lockOverlay and imageProviderFacade arrive as Object and are cast here, so passing another
    // type throws ClassCastException; the other two arguments are already typed.
    return new ListImageLoaderFactory(
        (LockOverlay) lockOverlay, imageUtils, defaultImageProvider,
        (ImageProviderFacade) imageProviderFacade);
  }
}
