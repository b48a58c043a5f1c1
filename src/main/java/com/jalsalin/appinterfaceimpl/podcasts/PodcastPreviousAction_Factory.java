/*
 * Builds PodcastPreviousAction for Dagger. The PodcastApi and PlayerManager providers are queried
 * on each get(), while the model provider is wrapped by DoubleCheck.lazy. That wrapper calls the
 * model provider only on the first Lazy.get() and then reuses the result.
 */
package com.jalsalin.appinterfaceimpl.podcasts;

import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.PodcastApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastPreviousAction_Factory implements Factory<PodcastPreviousAction> {
  private final Provider<PodcastApi> podcastApiProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<PodcastModel> podcastModelProvider;

  public PodcastPreviousAction_Factory(
      Provider<PodcastApi> podcastApiProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<PodcastModel> podcastModelProvider) {
    this.podcastApiProvider = podcastApiProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.podcastModelProvider = podcastModelProvider;
  }

  @Override
  public PodcastPreviousAction get() {
    // A new action is made on every call, each with its own Lazy wrapper around the same model
    // provider.
    return new PodcastPreviousAction(
        podcastApiProvider.get(),
        playerManagerProvider.get(),
        DoubleCheck.lazy(podcastModelProvider));
  }

  /**
   * Static entry point with the same arguments as the constructor.
   */
  public static Factory<PodcastPreviousAction> create(
      Provider<PodcastApi> podcastApiProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<PodcastModel> podcastModelProvider) {
    return new PodcastPreviousAction_Factory(
        podcastApiProvider, playerManagerProvider, podcastModelProvider);
  }
}
