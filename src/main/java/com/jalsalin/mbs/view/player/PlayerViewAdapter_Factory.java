/*
 * Creates PlayerViewAdapter instances for dependency injection. Each get call draws a media
 * session, a configuration factory and an item factory from the stored providers and passes them
 * to a new adapter. create only wraps the providers in a new factory.
 */
package com.jalsalin.mbs.view.player;

import android.support.v4.media.session.MediaSessionCompat;

import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.ItemFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewAdapter_Factory implements Factory<PlayerViewAdapter> {
  private final Provider<MediaSessionCompat> mediaSessionProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  private final Provider<ItemFactory> itemFactoryProvider;

  public PlayerViewAdapter_Factory(
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<ItemFactory> itemFactoryProvider) {
    this.mediaSessionProvider = mediaSessionProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.itemFactoryProvider = itemFactoryProvider;
  }

  @Override
  public PlayerViewAdapter get() {
    // No members injector is applied here, unlike in the presenter factory; the adapter receives
    // all of its dependencies through its constructor.
    return new PlayerViewAdapter(
        mediaSessionProvider.get(),
        mediaBrowserConfigFactoryProvider.get(),
        itemFactoryProvider.get());
  }

  public static Factory<PlayerViewAdapter> create(
      Provider<MediaSessionCompat> mediaSessionProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<ItemFactory> itemFactoryProvider) {
    return new PlayerViewAdapter_Factory(
        mediaSessionProvider, mediaBrowserConfigFactoryProvider, itemFactoryProvider);
  }
}
