/*
 * Builds `ControlsPresenter` instances for Dagger. It holds one `Provider` per constructor
 * dependency plus a `MembersInjector`. `get` asks every provider for a value, calls the
 * presenter's constructor, runs member injection on the new object and returns it. `get` caches
 * nothing itself, so each call yields a new presenter. `create` is a static shortcut to the
 * constructor.
 */
package com.jalsalin.mbs.view.player.controls;

import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.autoplay.AutoPlayManager;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ControlsPresenter_Factory implements Factory<ControlsPresenter> {
  /**
   * Applied to each presenter after construction, so member injection always sees fully
   * constructed fields.
   */
  private final MembersInjector<ControlsPresenter> controlsPresenterMembersInjector;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<PlayProvider> playProvider;

  private final Provider<PlayerStateProvider> playerStateProvider;

  private final Provider<ThumbProvider> thumbProvider;

  private final Provider<NextActionProvider> nextActionProvider;

  private final Provider<FavoriteActionProvider> favoriteActionProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<AutoPlayManager> autoPlayManagerProvider;

  private final Provider<MediaButtonHandler> mediaButtonHandlerProvider;

  private final Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider;

  /**
   * Only stores the providers. No dependency is resolved until `get` is called.
   */
  public ControlsPresenter_Factory(
      MembersInjector<ControlsPresenter> controlsPresenterMembersInjector,
      Provider<AlertManager> alertManagerProvider,
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<ThumbProvider> thumbProvider,
      Provider<NextActionProvider> nextActionProvider,
      Provider<FavoriteActionProvider> favoriteActionProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<AutoPlayManager> autoPlayManagerProvider,
      Provider<MediaButtonHandler> mediaButtonHandlerProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider) {
    this.controlsPresenterMembersInjector = controlsPresenterMembersInjector;
    this.alertManagerProvider = alertManagerProvider;
    this.playProvider = playProvider;
    this.playerStateProvider = playerStateProvider;
    this.thumbProvider = thumbProvider;
    this.nextActionProvider = nextActionProvider;
    this.favoriteActionProvider = favoriteActionProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.autoPlayManagerProvider = autoPlayManagerProvider;
    this.mediaButtonHandlerProvider = mediaButtonHandlerProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
  }

  @Override
  public ControlsPresenter get() {
    // Provider values are passed in the exact parameter order of the `ControlsPresenter`
    // constructor. Adding, removing or reordering a parameter there means changing this call, the
    // fields and both constructors here.
    return MembersInjectors.injectMembers(
        controlsPresenterMembersInjector,
        new ControlsPresenter(
            alertManagerProvider.get(),
            playProvider.get(),
            playerStateProvider.get(),
            thumbProvider.get(),
            nextActionProvider.get(),
            favoriteActionProvider.get(),
            playerFactoryProvider.get(),
            autoPlayManagerProvider.get(),
            mediaButtonHandlerProvider.get(),
            mediaBrowserConfigFactoryProvider.get()));
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static Factory<ControlsPresenter> create(
      MembersInjector<ControlsPresenter> controlsPresenterMembersInjector,
      Provider<AlertManager> alertManagerProvider,
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<ThumbProvider> thumbProvider,
      Provider<NextActionProvider> nextActionProvider,
      Provider<FavoriteActionProvider> favoriteActionProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<AutoPlayManager> autoPlayManagerProvider,
      Provider<MediaButtonHandler> mediaButtonHandlerProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider) {
    return new ControlsPresenter_Factory(
        controlsPresenterMembersInjector,
        alertManagerProvider,
        playProvider,
        playerStateProvider,
        thumbProvider,
        nextActionProvider,
        favoriteActionProvider,
        playerFactoryProvider,
        autoPlayManagerProvider,
        mediaButtonHandlerProvider,
        mediaBrowserConfigFactoryProvider);
  }
}
