/*
 * Supplies ControlsViewAdapter instances for dependency injection. Each get() pulls the media
 * session, network state provider, config factory and resource utils from their providers at that
 * moment and passes them to the constructor in that order. Nothing is cached, so each call yields
 * a new adapter with its own remembered-state field.
 */
package com.jalsalin.mbs.view.player.controls;

import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlsViewAdapter_Factory implements Factory<ControlsViewAdapter> {
  /**
   * Providers are held unresolved; their values are fetched only when get() runs.
   */
  private final Provider<MediaSessionCompat> mediaSessionProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<MediaBrowserConfigFactory>
      mediaBrowserConfigFactoryProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  public ControlsViewAdapter_Factory(
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider) {
    this.mediaSessionProvider = mediaSessionProvider;
    this.networkStateProvider = networkStateProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public ControlsViewAdapter get() {
    return new ControlsViewAdapter(
        mediaSessionProvider.get(),
        networkStateProvider.get(),
        mediaBrowserConfigFactoryProvider.get(),
        resourceUtilsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as
   * Factory<ControlsViewAdapter>.
   */
  public static Factory<ControlsViewAdapter> create(
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider) {
    return new ControlsViewAdapter_Factory(
        mediaSessionProvider,
        networkStateProvider,
        mediaBrowserConfigFactoryProvider,
        resourceUtilsProvider);
  }
}
