/*
 * Hands ItemFactory instances to the Dagger graph. The seven Providers are only stored when the
 * factory is built, and none is asked for a value until get() runs. Each get() then calls every
 * Provider once and passes the results straight to ItemFactory's constructor. Whether two
 * ItemFactory instances share a dependency is therefore decided by the scope of the Provider
 * passed in, not by this class. create() is the static way to build the factory; it returns it
 * typed as Dagger's Factory interface.
 */
package com.jalsalin.mbs.domain;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ItemFactory on every get(), asking each provider anew. Nothing is cached.
 */
public final class ItemFactory_Factory implements Factory<ItemFactory> {
  private final Provider<ImageProviderFactory> imageProviderFactoryProvider;

  private final Provider<StationDisplayNameProvider> stationDisplayNameProvider;

  private final Provider<StationTypeAdapter> stationTypeAdapterProvider;

  private final Provider<StationSeedIdAdapter> stationSeedIdAdapterProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  /**
   * Only stores the Providers and resolves nothing. A Provider whose binding cannot be satisfied
   * yet does not fail here; it fails at the first get().
   */
  public ItemFactory_Factory(
      Provider<ImageProviderFactory> imageProviderFactoryProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider,
      Provider<StationTypeAdapter> stationTypeAdapterProvider,
      Provider<StationSeedIdAdapter> stationSeedIdAdapterProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider) {
    this.imageProviderFactoryProvider = imageProviderFactoryProvider;
    this.stationDisplayNameProvider = stationDisplayNameProvider;
    this.stationTypeAdapterProvider = stationTypeAdapterProvider;
    this.stationSeedIdAdapterProvider = stationSeedIdAdapterProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
  }

  @Override
  public ItemFactory get() {
    // The Providers are called in this order on each get(), so any side effect a Provider has when
    // it resolves happens in this sequence. The arguments line up one for one with ItemFactory's
    // constructor parameters.
    return new ItemFactory(
        imageProviderFactoryProvider.get(),
        stationDisplayNameProvider.get(),
        stationTypeAdapterProvider.get(),
        stationSeedIdAdapterProvider.get(),
        resourceUtilsProvider.get(),
        dataProviderFactoryProvider.get(),
        mediaBrowserConfigFactoryProvider.get());
  }

  /**
   * Does the same as the constructor. Callers that use this method depend only on
   * Factory<ItemFactory>, not on this concrete class.
   */
  public static Factory<ItemFactory> create(
      Provider<ImageProviderFactory> imageProviderFactoryProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider,
      Provider<StationTypeAdapter> stationTypeAdapterProvider,
      Provider<StationSeedIdAdapter> stationSeedIdAdapterProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider) {
    return new ItemFactory_Factory(
        imageProviderFactoryProvider,
        stationDisplayNameProvider,
        stationTypeAdapterProvider,
        stationSeedIdAdapterProvider,
        resourceUtilsProvider,
        dataProviderFactoryProvider,
        mediaBrowserConfigFactoryProvider);
  }
}
