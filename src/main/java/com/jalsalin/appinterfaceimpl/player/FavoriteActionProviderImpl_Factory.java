/*
 * Supplies FavoriteActionProviderImpl to the injection graph, resolving the favourites provider
 * and player manager from their Providers only when get is called.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.player.PlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteActionProviderImpl_Factory
    implements Factory<FavoriteActionProviderImpl> {
  private final Provider<FavoritesProvider> favoritesProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public FavoriteActionProviderImpl_Factory(
      Provider<FavoritesProvider> favoritesProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.favoritesProvider = favoritesProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public FavoriteActionProviderImpl get() {
    // Each call builds a new instance, and that constructor immediately subscribes to the
    // favourites stream and the player.
    return new FavoriteActionProviderImpl(
        favoritesProvider.get(), playerManagerProvider.get());
  }

  public static Factory<FavoriteActionProviderImpl> create(
      Provider<FavoritesProvider> favoritesProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new FavoriteActionProviderImpl_Factory(favoritesProvider, playerManagerProvider);
  }
}
