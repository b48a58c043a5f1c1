/*
 * Builds PlayerStateProviderImpl instances from a PlayerManager provider.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import com.pridebex.jalsalin.player.PlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerStateProviderImpl_Factory implements Factory<PlayerStateProviderImpl> {
  private final Provider<PlayerManager> playerManagerProvider;

  public PlayerStateProviderImpl_Factory(Provider<PlayerManager> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  /**
   * Each call constructs a new instance with the provider's current PlayerManager, and this class
   * keeps no instance between calls.
   */
  @Override
  public PlayerStateProviderImpl get() {
    return new PlayerStateProviderImpl(playerManagerProvider.get());
  }

  public static Factory<PlayerStateProviderImpl> create(
      Provider<PlayerManager> playerManagerProvider) {
    return new PlayerStateProviderImpl_Factory(playerManagerProvider);
  }
}
