/*
 * Dagger factory for a class with no dependencies: create() always returns one shared factory
 * instance, while each get() builds a new ImageProviderFactoryImpl.
 */
package com.jalsalin.appinterfaceimpl.image;

import dagger.internal.Factory;

public final class ImageProviderFactoryImpl_Factory implements Factory<ImageProviderFactoryImpl> {
  private static final ImageProviderFactoryImpl_Factory INSTANCE =
      new ImageProviderFactoryImpl_Factory();

  @Override
  public ImageProviderFactoryImpl get() {
    return new ImageProviderFactoryImpl();
  }

  public static Factory<ImageProviderFactoryImpl> create() {
    return INSTANCE;
  }
}
