/*
 * Supplies ForYouPresenter instances to Dagger by keeping one provider per constructor argument,
 * including the SimilarArtistModel provider, plus a members injector. Each get() call pulls one
 * value from every provider, builds a new presenter, and then runs member injection on it. The
 * static create method only forwards its arguments to the constructor, so its parameter order must
 * match the constructor's. It differs from the V4 presenter's factory only in that extra model
 * dependency.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.image.ListEntityImageLoader;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForYouPresenter_Factory implements Factory<ForYouPresenter> {
  /**
   * Run after the constructor returns, so injected fields or methods on the presenter are
   * populated last.
   */
  private final MembersInjector<ForYouPresenter> forYouPresenterMembersInjector;

  /**
   * The eight providers from here down line up, in order, with the ForYouPresenter constructor
   * parameters; the similar-artist one sits between resourceUtil and alertController.
   */
  private final Provider<ForYouModel> forYouModelProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<PlayProvider> playProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ListEntityImageLoader> imageLoaderProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<SimilarArtistModel> similarArtistModelProvider;

  private final Provider<AlertController> alertControllerProvider;

  public ForYouPresenter_Factory(
      MembersInjector<ForYouPresenter> forYouPresenterMembersInjector,
      Provider<ForYouModel> forYouModelProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<SimilarArtistModel> similarArtistModelProvider,
      Provider<AlertController> alertControllerProvider) {
    this.forYouPresenterMembersInjector = forYouPresenterMembersInjector;
    this.forYouModelProvider = forYouModelProvider;
    this.userProvider = userProvider;
    this.playProvider = playProvider;
    this.networkStateProvider = networkStateProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.similarArtistModelProvider = similarArtistModelProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  @Override
  public ForYouPresenter get() {
    // Arguments are evaluated left to right, so each provider is asked once per call in
    // constructor order, and an exception from any of them prevents both construction and
    // injection; injectMembers returns the instance it received.
    return MembersInjectors.injectMembers(
        forYouPresenterMembersInjector,
        new ForYouPresenter(
            forYouModelProvider.get(),
            userProvider.get(),
            playProvider.get(),
            networkStateProvider.get(),
            imageLoaderProvider.get(),
            resourceUtilProvider.get(),
            similarArtistModelProvider.get(),
            alertControllerProvider.get()));
  }

  /**
   * Each parameter type is distinct, so a misordered call fails at compile time instead of
   * silently swapping dependencies.
   */
  public static Factory<ForYouPresenter> create(
      MembersInjector<ForYouPresenter> forYouPresenterMembersInjector,
      Provider<ForYouModel> forYouModelProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<SimilarArtistModel> similarArtistModelProvider,
      Provider<AlertController> alertControllerProvider) {
    return new ForYouPresenter_Factory(
        forYouPresenterMembersInjector,
        forYouModelProvider,
        userProvider,
        playProvider,
        networkStateProvider,
        imageLoaderProvider,
        resourceUtilProvider,
        similarArtistModelProvider,
        alertControllerProvider);
  }
}
