/*
 * A Dagger factory for FavoritesProviderImpl that keeps no instance itself. Each get() runs the
 * constructor again, which repeats the update subscription and, for a logged-in user, the refresh.
 */
package com.jalsalin.appinterfaceimpl.favorites;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.android.modules.favorite.service.FavoritesAccess;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesProviderImpl_Factory implements Factory<FavoritesProviderImpl> {
  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<FavoritesAccess> favoritesAccessProvider;

  private final Provider<UserProvider> userProvider;

  /**
   * The parameter order (favorites access, user, network) matches the FavoritesProviderImpl
   * constructor, even though the fields are declared in another order.
   */
  public FavoritesProviderImpl_Factory(
      Provider<FavoritesAccess> favoritesAccessProvider,
      Provider<UserProvider> userProvider,
      Provider<NetworkStateProvider> networkStateProvider) {
    this.favoritesAccessProvider = favoritesAccessProvider;
    this.userProvider = userProvider;
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public FavoritesProviderImpl get() {
    // Each of the three providers is asked once per construction.
    return new FavoritesProviderImpl(
        favoritesAccessProvider.get(), userProvider.get(), networkStateProvider.get());
  }

  public static Factory<FavoritesProviderImpl> create(
          Provider<FavoritesAccess> favoritesAccessProvider,
          Provider<UserProvider> userProvider,
          Provider<NetworkStateProvider> networkStateProvider) {
    return new FavoritesProviderImpl_Factory(
            favoritesAccessProvider, userProvider, networkStateProvider);
  }
}
