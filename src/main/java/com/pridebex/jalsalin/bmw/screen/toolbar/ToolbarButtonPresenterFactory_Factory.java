/*
 * Dagger factory that supplies ToolbarButtonPresenterFactory by pulling each of its six
 * dependencies from a separate Provider. create and the constructor only store the providers, and
 * nothing is resolved until get runs. Each get call asks every provider again and returns a
 * brand-new factory instance.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolbarButtonPresenterFactory_Factory
    implements Factory<ToolbarButtonPresenterFactory> {
  /**
   * Each provider field maps to one constructor parameter of ToolbarButtonPresenterFactory, in the
   * same order.
   */
  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<FavoriteActionProvider> favoriteActionProvider;

  private final Provider<ThumbProvider> thumbProvider;

  private final Provider<NextActionProvider> nextActionProvider;

  /**
   * Stores the providers without calling them, so dependency lookup is deferred until get.
   */
  public ToolbarButtonPresenterFactory_Factory(
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<UserProvider> userProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<FavoriteActionProvider> favoriteActionProvider,
      Provider<ThumbProvider> thumbProvider,
      Provider<NextActionProvider> nextActionProvider) {
    this.resourceUtilProvider = resourceUtilProvider;
    this.userProvider = userProvider;
    this.networkStateProvider = networkStateProvider;
    this.favoriteActionProvider = favoriteActionProvider;
    this.thumbProvider = thumbProvider;
    this.nextActionProvider = nextActionProvider;
  }

  /**
   * Resolves the providers in constructor-parameter order: resources, then user, network,
   * favorite, thumb and next. Because each call yields a new object, any single-instance behaviour
   * has to come from whatever holds this factory.
   */
  @Override
  public ToolbarButtonPresenterFactory get() {
    return new ToolbarButtonPresenterFactory(
        resourceUtilProvider.get(),
        userProvider.get(),
        networkStateProvider.get(),
        favoriteActionProvider.get(),
        thumbProvider.get(),
        nextActionProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as Factory.
   */
  public static Factory<ToolbarButtonPresenterFactory> create(
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<UserProvider> userProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<FavoriteActionProvider> favoriteActionProvider,
      Provider<ThumbProvider> thumbProvider,
      Provider<NextActionProvider> nextActionProvider) {
    return new ToolbarButtonPresenterFactory_Factory(
        resourceUtilProvider,
        userProvider,
        networkStateProvider,
        favoriteActionProvider,
        thumbProvider,
        nextActionProvider);
  }
}
