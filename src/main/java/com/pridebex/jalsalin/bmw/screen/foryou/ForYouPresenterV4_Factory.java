/*
 * Supplies ForYouPresenterV4 instances to Dagger by keeping one provider per constructor argument
 * plus a members injector. Each get() call pulls one value from every provider, builds a new
 * presenter from them, and then runs member injection on that instance. The static create method
 * is the entry point for wiring code and only forwards its arguments to the constructor, so its
 * parameter order must match the constructor's.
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

public final class ForYouPresenterV4_Factory implements Factory<ForYouPresenterV4> {
  /**
   * Applied after construction, so any injected fields or methods on the presenter are filled only
   * once the constructor has finished.
   */
  private final MembersInjector<ForYouPresenterV4> forYouPresenterV4MembersInjector;

  /**
   * The seven providers from here down map one to one, in the same order, onto the
   * ForYouPresenterV4 constructor parameters.
   */
  private final Provider<ForYouModel> forYouModelProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<PlayProvider> playProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ListEntityImageLoader> imageLoaderProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<AlertController> alertControllerProvider;

  public ForYouPresenterV4_Factory(
      MembersInjector<ForYouPresenterV4> forYouPresenterV4MembersInjector,
      Provider<ForYouModel> forYouModelProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<AlertController> alertControllerProvider) {
    this.forYouPresenterV4MembersInjector = forYouPresenterV4MembersInjector;
    this.forYouModelProvider = forYouModelProvider;
    this.userProvider = userProvider;
    this.playProvider = playProvider;
    this.networkStateProvider = networkStateProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  @Override
  public ForYouPresenterV4 get() {
    // Java evaluates the arguments left to right, so the providers are asked in constructor order,
    // and a provider that throws stops the call before the presenter exists or is injected;
    // injectMembers hands back the same instance it was given.
    return MembersInjectors.injectMembers(
        forYouPresenterV4MembersInjector,
        new ForYouPresenterV4(
            forYouModelProvider.get(),
            userProvider.get(),
            playProvider.get(),
            networkStateProvider.get(),
            imageLoaderProvider.get(),
            resourceUtilProvider.get(),
            alertControllerProvider.get()));
  }

  /**
   * Every parameter has a distinct type, so passing the providers in the wrong order fails to
   * compile rather than wiring the wrong dependency.
   */
  public static Factory<ForYouPresenterV4> create(
      MembersInjector<ForYouPresenterV4> forYouPresenterV4MembersInjector,
      Provider<ForYouModel> forYouModelProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ListEntityImageLoader> imageLoaderProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<AlertController> alertControllerProvider) {
    return new ForYouPresenterV4_Factory(
        forYouPresenterV4MembersInjector,
        forYouModelProvider,
        userProvider,
        playProvider,
        networkStateProvider,
        imageLoaderProvider,
        resourceUtilProvider,
        alertControllerProvider);
  }
}
