/*
 * Builds PlayProviderImpl instances from four providers, one for each constructor dependency.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.player.PlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayProviderImpl_Factory implements Factory<PlayProviderImpl> {
  private final Provider<PlayHelper> playHelperProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<PodcastModel> podcastModelProvider;

  public PlayProviderImpl_Factory(Provider<PlayHelper> playHelperProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<PodcastModel> podcastModelProvider) {
    this.playHelperProvider = playHelperProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.networkStateProvider = networkStateProvider;
    this.podcastModelProvider = podcastModelProvider;
  }

  /**
   * Each call pulls current values from all four providers and constructs a new PlayProviderImpl.
   * Whether instances or dependencies are shared depends entirely on the providers passed in.
   */
  @Override
  public PlayProviderImpl get() {
    return new PlayProviderImpl(
        playHelperProvider.get(),
        playerManagerProvider.get(),
        networkStateProvider.get(),
        podcastModelProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the providers in the same order as the
   * PlayProviderImpl constructor takes its dependencies.
   */
  public static Factory<PlayProviderImpl> create(Provider<PlayHelper> playHelperProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<PodcastModel> podcastModelProvider) {
    return new PlayProviderImpl_Factory(
        playHelperProvider, playerManagerProvider, networkStateProvider, podcastModelProvider);
  }
}
