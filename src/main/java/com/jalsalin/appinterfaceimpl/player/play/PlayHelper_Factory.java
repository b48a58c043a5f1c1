/*
 * Dagger Factory that builds a new PlayHelper on each get() call. It pulls one instance from each
 * of its eleven providers and passes them in the order that the PlayHelper constructor declares.
 * The providers are held as given and are not resolved until get() runs, so each PlayHelper
 * receives whatever its providers return at that moment.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayHelper_Factory implements Factory<PlayHelper> {
  /**
   * Each field holds a Provider rather than the object itself, so lookup waits until get() and is
   * repeated for every PlayHelper built.
   */
  private final Provider<StationProvider> stationProvider;

  private final Provider<RecentStationsManager> recentStationsManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<TalkManager> talkManagerProvider;

  private final Provider<RadiosManager> radiosManagerProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<ContentDataProvider> contentDataProvider;

  private final Provider<AudioFocusValidator> audioFocusValidatorProvider;

  private final Provider<PodcastModel> podcastModelProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  /**
   * Only stores the eleven providers and calls none of them. The parameter order mirrors the
   * fields and the PlayHelper constructor.
   */
  public PlayHelper_Factory(
      Provider<StationProvider> stationProvider,
      Provider<RecentStationsManager> recentStationsManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<TalkManager> talkManagerProvider,
      Provider<RadiosManager> radiosManagerProvider,
      Provider<UserProvider> userProvider,
      Provider<Configuration> configurationProvider,
      Provider<ContentDataProvider> contentDataProvider,
      Provider<AudioFocusValidator> audioFocusValidatorProvider,
      Provider<PodcastModel> podcastModelProvider,
      Provider<NetworkStateProvider> networkStateProvider) {
    this.stationProvider = stationProvider;
    this.recentStationsManagerProvider = recentStationsManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.talkManagerProvider = talkManagerProvider;
    this.radiosManagerProvider = radiosManagerProvider;
    this.userProvider = userProvider;
    this.configurationProvider = configurationProvider;
    this.contentDataProvider = contentDataProvider;
    this.audioFocusValidatorProvider = audioFocusValidatorProvider;
    this.podcastModelProvider = podcastModelProvider;
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public PlayHelper get() {
    // Argument order must match the PlayHelper constructor exactly. Every type differs, so a
    // reordering would fail to compile rather than silently swap collaborators.
    return new PlayHelper(
        stationProvider.get(),
        recentStationsManagerProvider.get(),
        playerManagerProvider.get(),
        talkManagerProvider.get(),
        radiosManagerProvider.get(),
        userProvider.get(),
        configurationProvider.get(),
        contentDataProvider.get(),
        audioFocusValidatorProvider.get(),
        podcastModelProvider.get(),
        networkStateProvider.get());
  }

  /**
   * Static creation path that takes the same eleven providers as the constructor. It returns the
   * instance typed as Factory<PlayHelper>, so callers depend only on that interface and not on
   * this class.
   */
  public static Factory<PlayHelper> create(
      Provider<StationProvider> stationProvider,
      Provider<RecentStationsManager> recentStationsManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<TalkManager> talkManagerProvider,
      Provider<RadiosManager> radiosManagerProvider,
      Provider<UserProvider> userProvider,
      Provider<Configuration> configurationProvider,
      Provider<ContentDataProvider> contentDataProvider,
      Provider<AudioFocusValidator> audioFocusValidatorProvider,
      Provider<PodcastModel> podcastModelProvider,
      Provider<NetworkStateProvider> networkStateProvider) {
    return new PlayHelper_Factory(
        stationProvider,
        recentStationsManagerProvider,
        playerManagerProvider,
        talkManagerProvider,
        radiosManagerProvider,
        userProvider,
        configurationProvider,
        contentDataProvider,
        audioFocusValidatorProvider,
        podcastModelProvider,
        networkStateProvider);
  }

}
