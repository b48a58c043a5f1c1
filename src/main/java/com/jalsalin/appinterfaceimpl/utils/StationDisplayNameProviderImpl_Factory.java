/*
 * Dagger factory that builds a StationDisplayNameProviderImpl from a provider of its one
 * dependency, the station type adapter.
 */
package com.jalsalin.appinterfaceimpl.utils;

import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationDisplayNameProviderImpl_Factory implements Factory<StationDisplayNameProviderImpl> {
  private final Provider<StationTypeAdapter> stationTypeAdapterProvider;

  public StationDisplayNameProviderImpl_Factory(
      Provider<StationTypeAdapter> stationTypeAdapterProvider) {
    // The provider is kept rather than its value, so the adapter is looked up again on every get
    // call.
    this.stationTypeAdapterProvider = stationTypeAdapterProvider;
  }

  @Override
  public StationDisplayNameProviderImpl get() {
    // Each call builds a fresh instance with the adapter its provider gives at that moment.
    return new StationDisplayNameProviderImpl(stationTypeAdapterProvider.get());
  }

  /**
   * Static creation entry point; it does the same as calling the constructor.
   */
  public static Factory<StationDisplayNameProviderImpl> create(
      Provider<StationTypeAdapter> stationTypeAdapterProvider) {
    return new StationDisplayNameProviderImpl_Factory(stationTypeAdapterProvider);
  }
}
