/*
 * Dagger factory for ImageUtils. Each get() asks the ResourceUtil provider for an instance and
 * passes it to the constructor, so every call yields a new ImageUtils.
 */
package com.pridebex.jalsalin.bmw.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageUtils_Factory implements Factory<ImageUtils> {
  private final Provider<ResourceUtil> resourceUtilProvider;

  public ImageUtils_Factory(Provider<ResourceUtil> resourceUtilProvider) {
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public ImageUtils get() {
    return new ImageUtils(resourceUtilProvider.get());
  }

  public static Factory<ImageUtils> create(Provider<ResourceUtil> resourceUtilProvider) {
    return new ImageUtils_Factory(resourceUtilProvider);
  }
}
