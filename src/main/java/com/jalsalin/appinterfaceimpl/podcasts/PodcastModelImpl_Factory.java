/*
 * Builds PodcastModelImpl for Dagger from one Provider per constructor argument. Each get() asks
 * every provider for a value and passes them, in constructor order, to a new instance.
 */
package com.jalsalin.appinterfaceimpl.podcasts;

import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.http.retrofit.card.CardsApi;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.PodcastApi;
import com.jalsalin.android.modules.localization.LocalizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() returns a new instance, and each new instance registers its own observer with
 * PlayerManager.
 */
public final class PodcastModelImpl_Factory implements Factory<PodcastModelImpl> {
  private final Provider<PodcastApi> podcastApiProvider;

  private final Provider<CardsApi> cardsApiProvider;

  private final Provider<LocalizationManager> localizationManagerProvider;

  private final Provider<PodcastPreviousAction> podcastPreviousActionProvider;

  private final Provider<PodcastNextAction> podcastNextActionProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<FollowActionProvider> followActionProvider;

  /**
   * Only stores the providers; no dependency is requested until get() runs.
   */
  public PodcastModelImpl_Factory(
      Provider<PodcastApi> podcastApiProvider,
      Provider<CardsApi> cardsApiProvider,
      Provider<LocalizationManager> localizationManagerProvider,
      Provider<PodcastPreviousAction> podcastPreviousActionProvider,
      Provider<PodcastNextAction> podcastNextActionProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<FollowActionProvider> followActionProvider) {
    this.podcastApiProvider = podcastApiProvider;
    this.cardsApiProvider = cardsApiProvider;
    this.localizationManagerProvider = localizationManagerProvider;
    this.podcastPreviousActionProvider = podcastPreviousActionProvider;
    this.podcastNextActionProvider = podcastNextActionProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.followActionProvider = followActionProvider;
  }

  /**
   * The arguments must stay in the order of the PodcastModelImpl constructor, because two of them
   * share neither type nor provider and a mismatch would not compile only when the types differ.
   */
  @Override
  public PodcastModelImpl get() {
    return new PodcastModelImpl(
        podcastApiProvider.get(),
        cardsApiProvider.get(),
        localizationManagerProvider.get(),
        podcastPreviousActionProvider.get(),
        podcastNextActionProvider.get(),
        playerManagerProvider.get(),
        followActionProvider.get());
  }

  /**
   * Static entry point with the same arguments as the constructor, returned as the Factory
   * interface.
   */
  public static Factory<PodcastModelImpl> create(
      Provider<PodcastApi> podcastApiProvider,
      Provider<CardsApi> cardsApiProvider,
      Provider<LocalizationManager> localizationManagerProvider,
      Provider<PodcastPreviousAction> podcastPreviousActionProvider,
      Provider<PodcastNextAction> podcastNextActionProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<FollowActionProvider> followActionProvider) {
    return new PodcastModelImpl_Factory(
        podcastApiProvider,
        cardsApiProvider,
        localizationManagerProvider,
        podcastPreviousActionProvider,
        podcastNextActionProvider,
        playerManagerProvider,
        followActionProvider);
  }
}
