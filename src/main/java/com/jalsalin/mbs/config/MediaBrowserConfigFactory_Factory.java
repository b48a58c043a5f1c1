/*
 * Supplies MediaBrowserConfigFactory instances through Dagger's Factory interface. It holds one
 * Provider per constructor argument and resolves them only when get runs.
 */
package com.jalsalin.mbs.config;

import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.images.ImageSizeHelper;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaBrowserConfigFactory_Factory implements Factory<MediaBrowserConfigFactory> {
  private final Provider<ResourceUtils> resourceUtilsProvider;

  private final Provider<ImageSizeHelper> imageSizeHelperProvider;

  /**
   * Typed as ConnectionImpl because the MediaBrowserConfigFactory constructor asks for that
   * concrete class, not the Connection interface.
   */
  private final Provider<ConnectionImpl> connectionProvider;

  public MediaBrowserConfigFactory_Factory(
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<ImageSizeHelper> imageSizeHelperProvider,
      Provider<ConnectionImpl> connectionProvider) {
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.imageSizeHelperProvider = imageSizeHelperProvider;
    this.connectionProvider = connectionProvider;
  }

  /**
   * Each call pulls values from the three providers and returns a new MediaBrowserConfigFactory,
   * with arguments in the constructor's parameter order.
   */
  @Override
  public MediaBrowserConfigFactory get() {
    return new MediaBrowserConfigFactory(
        resourceUtilsProvider.get(), imageSizeHelperProvider.get(), connectionProvider.get());
  }

  /**
   * Same as the constructor, with the result typed as the Factory interface.
   */
  public static Factory<MediaBrowserConfigFactory> create(
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<ImageSizeHelper> imageSizeHelperProvider,
      Provider<ConnectionImpl> connectionProvider) {
    return new MediaBrowserConfigFactory_Factory(
        resourceUtilsProvider, imageSizeHelperProvider, connectionProvider);
  }
}
