/*
 * Builds a SimilarArtistModel for Dagger from a single DataProviderFactory provider; no members
 * injector is involved, and create just forwards to the constructor.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimilarArtistModel_Factory implements Factory<SimilarArtistModel> {
  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  public SimilarArtistModel_Factory(Provider<DataProviderFactory> dataProviderFactoryProvider) {
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
  }

  @Override
  public SimilarArtistModel get() {
    // Each call constructs a new model around whatever the provider currently returns.
    return new SimilarArtistModel(dataProviderFactoryProvider.get());
  }

  public static Factory<SimilarArtistModel> create(
      Provider<DataProviderFactory> dataProviderFactoryProvider) {
    return new SimilarArtistModel_Factory(dataProviderFactoryProvider);
  }
}
