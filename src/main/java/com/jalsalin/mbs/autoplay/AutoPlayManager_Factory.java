/*
 * Builds AutoPlayManager instances for Dagger's Factory interface from seven Providers, one per
 * constructor argument. The constructor and the static create method only keep the providers, and
 * no dependency is resolved until get runs.
 */
package com.jalsalin.mbs.autoplay;

import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.connection.Connection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoPlayManager_Factory implements Factory<AutoPlayManager> {
  private final Provider<AutoPlayProvider> autoPlayProvider;

  private final Provider<Connection> connectionProvider;

  private final Provider<AppEventProvider> appEventProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<PlayProvider> playProvider;

  private final Provider<TosStateProvider> tosStateProvider;

  private final Provider<AlertManager> alertManagerProvider;

  public AutoPlayManager_Factory(
      Provider<AutoPlayProvider> autoPlayProvider,
      Provider<Connection> connectionProvider,
      Provider<AppEventProvider> appEventProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<PlayProvider> playProvider,
      Provider<TosStateProvider> tosStateProvider,
      Provider<AlertManager> alertManagerProvider) {
    this.autoPlayProvider = autoPlayProvider;
    this.connectionProvider = connectionProvider;
    this.appEventProvider = appEventProvider;
    this.networkStateProvider = networkStateProvider;
    this.playProvider = playProvider;
    this.tosStateProvider = tosStateProvider;
    this.alertManagerProvider = alertManagerProvider;
  }

  /**
   * Each call asks every provider again and constructs a new AutoPlayManager, which subscribes its
   * own handlers. Arguments follow the exact parameter order of the AutoPlayManager constructor,
   * so a new dependency needs a field, a parameter in both the constructor and create, and an
   * argument here in the matching position.
   */
  @Override
  public AutoPlayManager get() {
    return new AutoPlayManager(
        autoPlayProvider.get(),
        connectionProvider.get(),
        appEventProvider.get(),
        networkStateProvider.get(),
        playProvider.get(),
        tosStateProvider.get(),
        alertManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor, but the result is typed as the Factory interface.
   */
  public static Factory<AutoPlayManager> create(
      Provider<AutoPlayProvider> autoPlayProvider,
      Provider<Connection> connectionProvider,
      Provider<AppEventProvider> appEventProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<PlayProvider> playProvider,
      Provider<TosStateProvider> tosStateProvider,
      Provider<AlertManager> alertManagerProvider) {
    return new AutoPlayManager_Factory(
        autoPlayProvider,
        connectionProvider,
        appEventProvider,
        networkStateProvider,
        playProvider,
        tosStateProvider,
        alertManagerProvider);
  }
}
