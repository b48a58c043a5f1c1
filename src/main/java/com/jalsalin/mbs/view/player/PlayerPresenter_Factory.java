/*
 * Builds PlayerPresenter instances for dependency injection. It holds one provider per constructor
 * argument plus a members injector. Each get call pulls a value from every provider and constructs
 * a new presenter with them in constructor order. The members injector then fills any injected
 * fields and methods on that presenter. The static create method only wraps the given providers in
 * a new factory.
 */
package com.jalsalin.mbs.view.player;

import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.domain.MediaIdMatcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  /**
   * This is applied after construction, so member injection sees a fully built presenter.
   */
  private final MembersInjector<PlayerPresenter> playerPresenterMembersInjector;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<PlayProvider> playProvider;

  private final Provider<PlayerStateProvider> playerStateProvider;

  private final Provider<PlayerMetadataProvider> playerMetadataProvider;

  private final Provider<PlayerImageProvider> playerImageProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<MediaIdMatcher> mediaIdMatcherProvider;

  /**
   * Providers are stored, not called, so no dependency is resolved until get runs.
   */
  public PlayerPresenter_Factory(
      MembersInjector<PlayerPresenter> playerPresenterMembersInjector,
      Provider<AlertManager> alertManagerProvider,
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<PlayerMetadataProvider> playerMetadataProvider,
      Provider<PlayerImageProvider> playerImageProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<MediaIdMatcher> mediaIdMatcherProvider) {
    this.playerPresenterMembersInjector = playerPresenterMembersInjector;
    this.alertManagerProvider = alertManagerProvider;
    this.playProvider = playProvider;
    this.playerStateProvider = playerStateProvider;
    this.playerMetadataProvider = playerMetadataProvider;
    this.playerImageProvider = playerImageProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.mediaIdMatcherProvider = mediaIdMatcherProvider;
  }

  @Override
  public PlayerPresenter get() {
    // The provider calls follow the constructor's parameter order, so a change to the constructor
    // signature needs a matching change to this list. Whether a call yields a shared or a fresh
    // dependency depends on each provider.
    return MembersInjectors.injectMembers(
        playerPresenterMembersInjector,
        new PlayerPresenter(
            alertManagerProvider.get(),
            playProvider.get(),
            playerStateProvider.get(),
            playerMetadataProvider.get(),
            playerImageProvider.get(),
            playerFactoryProvider.get(),
            mediaIdMatcherProvider.get()));
  }

  /**
   * Equivalent to calling the constructor, but hands callers a handle typed as Factory.
   */
  public static Factory<PlayerPresenter> create(
      MembersInjector<PlayerPresenter> playerPresenterMembersInjector,
      Provider<AlertManager> alertManagerProvider,
      Provider<PlayProvider> playProvider,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<PlayerMetadataProvider> playerMetadataProvider,
      Provider<PlayerImageProvider> playerImageProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<MediaIdMatcher> mediaIdMatcherProvider) {
    return new PlayerPresenter_Factory(
        playerPresenterMembersInjector,
        alertManagerProvider,
        playProvider,
        playerStateProvider,
        playerMetadataProvider,
        playerImageProvider,
        playerFactoryProvider,
        mediaIdMatcherProvider);
  }
}
