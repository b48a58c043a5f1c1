/*
 * Builds AutoPlayProviderImpl for the dependency-injection graph. It pulls each of the six
 * collaborators from its Provider when get is called and passes them to the constructor in the
 * order it declares. The Providers are only stored, so nothing is resolved when the factory itself
 * is created.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoPlayProviderImpl_Factory implements Factory<AutoPlayProviderImpl> {
  /**
   * Each Provider field feeds the constructor parameter in the same position, so a new dependency
   * needs a field, a constructor argument and a get argument in matching order.
   */
  private final Provider<PlayProvider> playProvider;

  private final Provider<PlayerStateProvider> playerStateProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<RecentStationsManager> recentStationsManagerProvider;

  public AutoPlayProviderImpl_Factory(
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<UserProvider> userProvider,
      Provider<LocationProvider> locationProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<RecentStationsManager> recentStationsManagerProvider) {
    this.playProvider = playProvider;
    this.playerStateProvider = playerStateProvider;
    this.userProvider = userProvider;
    this.locationProvider = locationProvider;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.recentStationsManagerProvider = recentStationsManagerProvider;
  }

  @Override
  public AutoPlayProviderImpl get() {
    // Nothing is cached here: each call asks every Provider again and builds a new instance.
    return new AutoPlayProviderImpl(
        playProvider.get(),
        playerStateProvider.get(),
        userProvider.get(),
        locationProvider.get(),
        dataProviderFactoryProvider.get(),
        recentStationsManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory through its Factory
   * interface so callers depend only on that type.
   */
  public static Factory<AutoPlayProviderImpl> create(
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<UserProvider> userProvider,
      Provider<LocationProvider> locationProvider,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<RecentStationsManager> recentStationsManagerProvider) {
    return new AutoPlayProviderImpl_Factory(
        playProvider,
        playerStateProvider,
        userProvider,
        locationProvider,
        dataProviderFactoryProvider,
        recentStationsManagerProvider);
  }
}
