/*
 * Dagger factory for FavoritesPresenter. It keeps a provider for each of the seven constructor
 * dependencies plus a members injector. On get() it builds the presenter with freshly resolved
 * dependencies, then runs the injector on that instance before returning it. Any member injection
 * therefore happens after the constructor has finished. create() is a static wrapper around the
 * constructor.
 */
package com.jalsalin.mbs.view.favorite;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FavoritesPresenter_Factory implements Factory<FavoritesPresenter> {
  /**
   * Applied to each new presenter after construction. It fills in whatever members the injector is
   * set up to inject.
   */
  private final MembersInjector<FavoritesPresenter> favoritesPresenterMembersInjector;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  /**
   * Holds a Provider of UserProvider. Unlike most fields here, its name has no Provider suffix
   * added to the type name.
   */
  private final Provider<UserProvider> userProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  /**
   * Holds a Provider of NetworkStateProvider, named the same way as userProvider.
   */
  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ItemFactory> itemFactoryProvider;

  private final Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;

  public FavoritesPresenter_Factory(
      MembersInjector<FavoritesPresenter> favoritesPresenterMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<UserProvider> userProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    this.favoritesPresenterMembersInjector = favoritesPresenterMembersInjector;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.userProvider = userProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.networkStateProvider = networkStateProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
  }

  @Override
  public FavoritesPresenter get() {
    // The presenter is fully constructed first, then injectMembers runs on that same instance and
    // returns it. The arguments follow the presenter constructor's parameter order, which starts
    // with dataProviderFactory, then resourceUtils, then userProvider.
    return MembersInjectors.injectMembers(
        favoritesPresenterMembersInjector,
        new FavoritesPresenter(
            dataProviderFactoryProvider.get(),
            resourceUtilsProvider.get(),
            userProvider.get(),
            mediaBrowserConfigFactoryProvider.get(),
            networkStateProvider.get(),
            itemFactoryProvider.get(),
            itemsImageLoaderFactoryProvider.get()));
  }

  /**
   * Forwards all eight arguments unchanged to the constructor and returns the result as a Factory.
   */
  public static Factory<FavoritesPresenter> create(
      MembersInjector<FavoritesPresenter> favoritesPresenterMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<UserProvider> userProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    return new FavoritesPresenter_Factory(
        favoritesPresenterMembersInjector,
        dataProviderFactoryProvider,
        resourceUtilsProvider,
        userProvider,
        mediaBrowserConfigFactoryProvider,
        networkStateProvider,
        itemFactoryProvider,
        itemsImageLoaderFactoryProvider);
  }
}
