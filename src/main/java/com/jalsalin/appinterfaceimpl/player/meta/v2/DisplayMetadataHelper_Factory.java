/*
 * Dagger factory that builds a DisplayMetadataHelper from a DisplayMetaDataFactory provider each
 * time get() is called.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2;

import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.DisplayMetaDataFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayMetadataHelper_Factory implements Factory<DisplayMetadataHelper> {
  private final Provider<DisplayMetaDataFactory> factoryProvider;

  public DisplayMetadataHelper_Factory(Provider<DisplayMetaDataFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DisplayMetadataHelper get() {
    // Each call yields a helper with its own cache, starting from the no-op value.
    return new DisplayMetadataHelper(factoryProvider.get());
  }

  public static Factory<DisplayMetadataHelper> create(
      Provider<DisplayMetaDataFactory> factoryProvider) {
    return new DisplayMetadataHelper_Factory(factoryProvider);
  }
}
