/*
 * Supplies AlertManager instances for dependency injection through Dagger's Factory interface. It
 * holds one Provider for each of the four constructor arguments. On every get() call it asks each
 * provider for a value and builds a new AlertManager from them, so whether those dependencies are
 * shared or fresh depends on how the providers were bound. The static create method only wraps the
 * same constructor.
 */
package com.jalsalin.mbs.alert;

import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.jalsalin.mbs.connection.ConnectionImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertManager_Factory implements Factory<AlertManager> {
  private final Provider<PlayProvider> playProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<TosStateProvider> tosStateProvider;

  private final Provider<ConnectionImpl> connectionProvider;

  public AlertManager_Factory(
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<TosStateProvider> tosStateProvider,
      Provider<ConnectionImpl> connectionProvider) {
    this.playProvider = playProvider;
    this.networkStateProvider = networkStateProvider;
    this.tosStateProvider = tosStateProvider;
    this.connectionProvider = connectionProvider;
  }

  @Override
  public AlertManager get() {
    // Arguments are fetched in the constructor's parameter order: the play, network-state,
    // tos-state and connection providers.
    return new AlertManager(
        playProvider.get(),
        networkStateProvider.get(),
        tosStateProvider.get(),
        connectionProvider.get());
  }

  public static Factory<AlertManager> create(
      Provider<PlayProvider> playProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<TosStateProvider> tosStateProvider,
      Provider<ConnectionImpl> connectionProvider) {
    return new AlertManager_Factory(
        playProvider, networkStateProvider, tosStateProvider, connectionProvider);
  }
}
