/*
 * Dagger Factory for RootPresenter that holds seven references: a members injector and six
 * providers, one per constructor argument. Each get() takes one value from every provider,
 * constructs the presenter, and runs it through the members injector before returning it. The
 * factory caches nothing itself, so repeated get() calls build separate presenters. The static
 * create method takes the same arguments in the same order as the constructor.
 */
package com.jalsalin.mbs.view.root;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RootPresenter_Factory implements Factory<RootPresenter> {
  /**
   * Applied after construction, so any member injection on RootPresenter happens after its
   * constructor has already run.
   */
  private final MembersInjector<RootPresenter> rootPresenterMembersInjector;

  private final Provider<Connection> connectionProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<MenuItemsBuilder> menuItemsBuilderProvider;

  private final Provider<ItemFactory> itemFactoryProvider;

  private final Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider;

  /**
   * Only stores the references; no provider is called until get().
   */
  public RootPresenter_Factory(
      MembersInjector<RootPresenter> rootPresenterMembersInjector,
      Provider<Connection> connectionProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<MenuItemsBuilder> menuItemsBuilderProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    this.rootPresenterMembersInjector = rootPresenterMembersInjector;
    this.connectionProvider = connectionProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.networkStateProvider = networkStateProvider;
    this.menuItemsBuilderProvider = menuItemsBuilderProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
  }

  /**
   * Provider values map by position onto RootPresenter's six constructor parameters. All six types
   * differ, so an ordering mistake fails to compile instead of wiring the wrong object.
   */
  @Override
  public RootPresenter get() {
    // injectMembers hands back the same instance it was given, now with members injected.
    return MembersInjectors.injectMembers(
        rootPresenterMembersInjector,
        new RootPresenter(
            connectionProvider.get(),
            mediaBrowserConfigFactoryProvider.get(),
            networkStateProvider.get(),
            menuItemsBuilderProvider.get(),
            itemFactoryProvider.get(),
            itemsImageLoaderFactoryProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor with the same seven arguments.
   */
  public static Factory<RootPresenter> create(
      MembersInjector<RootPresenter> rootPresenterMembersInjector,
      Provider<Connection> connectionProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<MenuItemsBuilder> menuItemsBuilderProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    return new RootPresenter_Factory(
        rootPresenterMembersInjector,
        connectionProvider,
        mediaBrowserConfigFactoryProvider,
        networkStateProvider,
        menuItemsBuilderProvider,
        itemFactoryProvider,
        itemsImageLoaderFactoryProvider);
  }
}
