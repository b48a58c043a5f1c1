/*
 * Dagger factory that builds MyStationsPresenter. It holds one provider for each of the eight
 * constructor arguments plus a members injector. On each get() it pulls a value from every
 * provider in constructor order, constructs the presenter, and then applies member injection to
 * it. Every call makes a new presenter, so reuse under the presenter's scope depends on whatever
 * holds this factory. The static create method only wraps the constructor.
 */
package com.jalsalin.mbs.view.mystations;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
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

public final class MyStationsPresenter_Factory implements Factory<MyStationsPresenter> {
  /**
   * Runs after construction to fill injectable fields or methods of the presenter and its
   * supertypes; those values are not available inside the constructor.
   */
  private final MembersInjector<MyStationsPresenter> myStationsPresenterMembersInjector;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  /**
   * Supplies the user state the presenter later reads to choose the placeholder item's form.
   */
  private final Provider<UserProvider> userProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ItemFactory> itemFactoryProvider;

  private final Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;

  /**
   * Last constructor argument; it must stay last in both the constructor call and create to match
   * MyStationsPresenter.
   */
  private final Provider<FavoritesProvider> favoritesProvider;

  public MyStationsPresenter_Factory(
      MembersInjector<MyStationsPresenter> myStationsPresenterMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<UserProvider> userProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider,
      Provider<FavoritesProvider> favoritesProvider) {
    this.myStationsPresenterMembersInjector = myStationsPresenterMembersInjector;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.userProvider = userProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.networkStateProvider = networkStateProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
    this.favoritesProvider = favoritesProvider;
  }

  @Override
  public MyStationsPresenter get() {
    // Construction precedes member injection. The argument order must track the presenter
    // constructor exactly, since reordering that constructor without updating this call would pass
    // the wrong providers' values.
    return MembersInjectors.injectMembers(
        myStationsPresenterMembersInjector,
        new MyStationsPresenter(
            dataProviderFactoryProvider.get(),
            resourceUtilsProvider.get(),
            userProvider.get(),
            mediaBrowserConfigFactoryProvider.get(),
            networkStateProvider.get(),
            itemFactoryProvider.get(),
            itemsImageLoaderFactoryProvider.get(),
            favoritesProvider.get()));
  }

  /**
   * Static entry point that forwards its nine arguments unchanged to the constructor and exposes
   * the result only through the Factory interface.
   */
  public static Factory<MyStationsPresenter> create(
      MembersInjector<MyStationsPresenter> myStationsPresenterMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<UserProvider> userProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider,
      Provider<FavoritesProvider> favoritesProvider) {
    return new MyStationsPresenter_Factory(
        myStationsPresenterMembersInjector,
        dataProviderFactoryProvider,
        resourceUtilsProvider,
        userProvider,
        mediaBrowserConfigFactoryProvider,
        networkStateProvider,
        itemFactoryProvider,
        itemsImageLoaderFactoryProvider,
        favoritesProvider);
  }
}
