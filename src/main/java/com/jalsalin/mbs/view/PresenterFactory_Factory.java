/*
 * Dagger factory that builds a PresenterFactory from six Providers, one per constructor
 * dependency. The providers are stored at construction and resolved only in get(), where they are
 * passed in the constructor's parameter order.
 */
package com.jalsalin.mbs.view;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory_Factory implements Factory<PresenterFactory> {
  /**
   * Each Provider is read once per get() call, so its own scoping decides whether instances are
   * shared.
   */
  private final Provider<NetworkStateProvider> networkStateProvider;
  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;
  private final Provider<DataProviderFactory> dataProviderFactoryProvider;
  private final Provider<ResourceUtils> resourceUtilsProvider;
  private final Provider<ItemFactory> itemFactoryProvider;
  private final Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;

  /**
   * The parameter order here must match the order create() uses, because every argument is a
   * Provider of a distinct type only by its generic parameter.
   */
  public PresenterFactory_Factory(
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    this.networkStateProvider = networkStateProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
  }

  @Override
  public PresenterFactory get() {
    // Arguments follow PresenterFactory's constructor order: network, config, data provider
    // factory, resources, item factory, then image loader factory. This differs from the order
    // PresenterFactory declares its fields, so reordering here by field order would not compile.
    return new PresenterFactory(
        networkStateProvider.get(),
        mediaBrowserConfigFactoryProvider.get(),
        dataProviderFactoryProvider.get(),
        resourceUtilsProvider.get(),
        itemFactoryProvider.get(),
        itemsImageLoaderFactoryProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory and passes them through
   * unchanged.
   */
  public static Factory<PresenterFactory> create(
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    return new PresenterFactory_Factory(
        networkStateProvider,
        mediaBrowserConfigFactoryProvider,
        dataProviderFactoryProvider,
        resourceUtilsProvider,
        itemFactoryProvider,
        itemsImageLoaderFactoryProvider);
  }
}
