/*
 * Dagger factory that builds a DisplayMetaDataFactory from three providers: station type adapter,
 * seed id adapter and station display name. Each get() call pulls a fresh value from every
 * provider and returns a new factory.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2.domain;

import com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayMetaDataFactory_Factory implements Factory<DisplayMetaDataFactory> {
  private final Provider<StationTypeAdapter> stationTypeAdapterProvider;

  private final Provider<StationSeedIdAdapter> stationSeedIdAdapterProvider;

  /**
   * Despite its name, this field holds a Provider that supplies the StationDisplayNameProvider.
   */
  private final Provider<StationDisplayNameProvider> stationDisplayNameProvider;

  public DisplayMetaDataFactory_Factory(
      Provider<StationTypeAdapter> stationTypeAdapterProvider,
      Provider<StationSeedIdAdapter> stationSeedIdAdapterProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider) {
    this.stationTypeAdapterProvider = stationTypeAdapterProvider;
    this.stationSeedIdAdapterProvider = stationSeedIdAdapterProvider;
    this.stationDisplayNameProvider = stationDisplayNameProvider;
  }

  /**
   * The arguments are passed in constructor order: type adapter, seed id adapter, display name
   * provider.
   */
  @Override
  public DisplayMetaDataFactory get() {
    return new DisplayMetaDataFactory(
        stationTypeAdapterProvider.get(),
        stationSeedIdAdapterProvider.get(),
        stationDisplayNameProvider.get());
  }

  /**
   * Static entry point that does the same thing as the constructor.
   */
  public static Factory<DisplayMetaDataFactory> create(
      Provider<StationTypeAdapter> stationTypeAdapterProvider,
      Provider<StationSeedIdAdapter> stationSeedIdAdapterProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider) {
    return new DisplayMetaDataFactory_Factory(
        stationTypeAdapterProvider, stationSeedIdAdapterProvider, stationDisplayNameProvider);
  }
}
