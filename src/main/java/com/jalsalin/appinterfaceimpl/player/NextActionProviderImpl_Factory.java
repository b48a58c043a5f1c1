/*
 * Dagger factory that builds NextActionProviderImpl from five providers, one for each constructor
 * argument. create wraps the providers, and get resolves them and calls the constructor.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.player.PlayerManager;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextActionProviderImpl_Factory implements Factory<NextActionProviderImpl> {
  /**
   * The providers are stored unresolved; their get() is called only when this factory's get()
   * runs.
   */
  private final Provider<AudioFocusValidator> audioFocusValidatorProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<RecentStationsManager> recentStationsManagerProvider;

  private final Provider<PodcastModel> podcastModelProvider;

  public NextActionProviderImpl_Factory(
      Provider<AudioFocusValidator> audioFocusValidatorProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<RecentStationsManager> recentStationsManagerProvider,
      Provider<PodcastModel> podcastModelProvider) {
    this.audioFocusValidatorProvider = audioFocusValidatorProvider;
    this.userProvider = userProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.recentStationsManagerProvider = recentStationsManagerProvider;
    this.podcastModelProvider = podcastModelProvider;
  }

  /**
   * Resolves each provider in the constructor's parameter order and returns a new instance on
   * every call; this factory keeps no built instance.
   */
  @Override
  public NextActionProviderImpl get() {
    return new NextActionProviderImpl(
        audioFocusValidatorProvider.get(),
        userProvider.get(),
        playerManagerProvider.get(),
        recentStationsManagerProvider.get(),
        podcastModelProvider.get());
  }

  /**
   * Static entry point; it only wraps the given providers, and nothing is resolved until get is
   * called.
   */
  public static Factory<NextActionProviderImpl> create(
      Provider<AudioFocusValidator> audioFocusValidatorProvider,
      Provider<UserProvider> userProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<RecentStationsManager> recentStationsManagerProvider,
      Provider<PodcastModel> podcastModelProvider) {
    return new NextActionProviderImpl_Factory(
        audioFocusValidatorProvider,
        userProvider,
        playerManagerProvider,
        recentStationsManagerProvider,
        podcastModelProvider);
  }
}
