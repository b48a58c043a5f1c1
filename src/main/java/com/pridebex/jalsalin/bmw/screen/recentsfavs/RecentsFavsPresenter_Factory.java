/*
 * Builds RecentsFavsPresenter instances for dependency injection. It holds one Provider per
 * constructor parameter plus a members injector; each get() asks every provider for a value,
 * passes the nine values to the presenter's constructor in its declared order and then runs the
 * members injector on the result. Whether two presenters share a model or UserProvider therefore
 * depends on what those providers return, not on this class.
 */
package com.pridebex.jalsalin.bmw.screen.recentsfavs;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecentsFavsPresenter_Factory implements Factory<RecentsFavsPresenter> {
  /**
   * Applied only after construction, to the finished presenter.
   */
  private final MembersInjector<RecentsFavsPresenter> recentsFavsPresenterMembersInjector;

  private final Provider<RecentsModel> recentsModelProvider;

  private final Provider<FavoritesModel> favoritesModelProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<PlayProvider> playProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<StationDisplayNameProvider> stationDisplayNameProvider;

  /**
   * Supplies the image loader that the presenter passes straight to the base list presenter.
   */
  private final Provider<ListEntityImageLoader> imageLoaderProvider;

  /**
   * Its single value serves both the base presenter and this presenter's titles and size limits.
   */
  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<AlertController> alertControllerProvider;

  /**
   * Only stores references; no provider is asked for a value until get(), so building the factory
   * creates no dependency.
   */
  public RecentsFavsPresenter_Factory(
      MembersInjector<RecentsFavsPresenter> recentsFavsPresenterMembersInjector,
      Provider<RecentsModel> recentsModelProvider,
      Provider<FavoritesModel> favoritesModelProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<AlertController> alertControllerProvider) {
    this.recentsFavsPresenterMembersInjector = recentsFavsPresenterMembersInjector;
    this.recentsModelProvider = recentsModelProvider;
    this.favoritesModelProvider = favoritesModelProvider;
    this.userProvider = userProvider;
    this.playProvider = playProvider;
    this.networkStateProvider = networkStateProvider;
    this.stationDisplayNameProvider = stationDisplayNameProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  @Override
  public RecentsFavsPresenter get() {
    // Arguments follow RecentsFavsPresenter's constructor: recents model, favorites model, user,
    // player, network state, display names, image loader, resources, alerts. Every parameter has a
    // different type, so a reordering here fails to compile rather than wiring the wrong object.
    return MembersInjectors.injectMembers(
        recentsFavsPresenterMembersInjector,
        new RecentsFavsPresenter(
            recentsModelProvider.get(),
            favoritesModelProvider.get(),
            userProvider.get(),
            playProvider.get(),
            networkStateProvider.get(),
            stationDisplayNameProvider.get(),
            imageLoaderProvider.get(),
            resourceUtilProvider.get(),
            alertControllerProvider.get()));
  }

  /**
   * Static equivalent of the constructor, taking the same ten arguments in the same order.
   */
  public static Factory<RecentsFavsPresenter> create(
      MembersInjector<RecentsFavsPresenter> recentsFavsPresenterMembersInjector,
      Provider<RecentsModel> recentsModelProvider,
      Provider<FavoritesModel> favoritesModelProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<StationDisplayNameProvider> stationDisplayNameProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<AlertController> alertControllerProvider) {
    return new RecentsFavsPresenter_Factory(
        recentsFavsPresenterMembersInjector,
        recentsModelProvider,
        favoritesModelProvider,
        userProvider,
        playProvider,
        networkStateProvider,
        stationDisplayNameProvider,
        imageLoaderProvider,
        resourceUtilProvider,
        alertControllerProvider);
  }
}
