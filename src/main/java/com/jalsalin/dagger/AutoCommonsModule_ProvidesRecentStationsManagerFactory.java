/*
 * Factory for the RecentStationsManager binding. It holds the module and one provider for each of
 * the six parameters of providesRecentStationsManager. On each get it resolves all six providers
 * in parameter order and passes the values to the module method. The module method then builds a
 * fresh manager with its own RecentlyPlayedModel. A null result is turned into
 * NullPointerException by Preconditions. The static create method and the proxy mirror the
 * constructor and the module method for callers that wire the graph by hand.
 */
package com.jalsalin.dagger;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.jalsalin.appinterfaceimpl.player.play.LastPlayedStationModel;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoCommonsModule_ProvidesRecentStationsManagerFactory
    implements Factory<RecentStationsManager> {
  private final AutoCommonsModule module;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<RadiosManager> radiosManagerProvider;

  private final Provider<TalkManager> talkManagerProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<LastPlayedStationModel> lastPlayedStationModelProvider;

  /**
   * The parameter order here must stay the same as in create and as in the module method's
   * parameter list, because values are passed on by position.
   */
  public AutoCommonsModule_ProvidesRecentStationsManagerFactory(
      AutoCommonsModule module,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<RadiosManager> radiosManagerProvider,
      Provider<TalkManager> talkManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<LastPlayedStationModel> lastPlayedStationModelProvider) {
    this.module = module;
    this.userDataManagerProvider = userDataManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.radiosManagerProvider = radiosManagerProvider;
    this.talkManagerProvider = talkManagerProvider;
    this.configurationProvider = configurationProvider;
    this.lastPlayedStationModelProvider = lastPlayedStationModelProvider;
  }

  @Override
  public RecentStationsManager get() {
    // Six providers are resolved before the module method runs. If one of them fails, no manager
    // is built and the exception reaches the caller.
    return Preconditions.checkNotNull(
        module.providesRecentStationsManager(
            userDataManagerProvider.get(),
            playerManagerProvider.get(),
            radiosManagerProvider.get(),
            talkManagerProvider.get(),
            configurationProvider.get(),
            lastPlayedStationModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentStationsManager> create(
      AutoCommonsModule module,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<RadiosManager> radiosManagerProvider,
      Provider<TalkManager> talkManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<LastPlayedStationModel> lastPlayedStationModelProvider) {
    // Passes the providers on unchanged; nothing is resolved at creation time.
    return new AutoCommonsModule_ProvidesRecentStationsManagerFactory(
        module,
        userDataManagerProvider,
        playerManagerProvider,
        radiosManagerProvider,
        talkManagerProvider,
        configurationProvider,
        lastPlayedStationModelProvider);
  }

  /** Proxies {@link AutoCommonsModule#providesRecentStationsManager}. */
  public static RecentStationsManager proxyProvidesRecentStationsManager(
      AutoCommonsModule instance,
      UserDataManager userDataManager,
      PlayerManager playerManager,
      RadiosManager radiosManager,
      TalkManager talkManager,
      Configuration configuration,
      LastPlayedStationModel lastPlayedStationModel) {
    // Calls the module method with ready values and skips the null check that get applies.
    return instance.providesRecentStationsManager(
        userDataManager, playerManager, radiosManager, talkManager, configuration, lastPlayedStationModel);
  }
}
