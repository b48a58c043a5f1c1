/*
 * Builds PlayerImageProviderImpl instances for dependency injection from two providers. Each get()
 * call takes a DefaultImageProvider and a PlayerManager from their providers and constructs a new
 * provider object, which subscribes itself to that PlayerManager in its constructor. create is a
 * static shorthand for the constructor.
 */
package com.jalsalin.appinterfaceimpl.player.image;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;
import com.pridebex.jalsalin.player.PlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerImageProviderImpl_Factory implements Factory<PlayerImageProviderImpl> {
  private final Provider<DefaultImageProvider> defaultImageProvider;
  private final Provider<PlayerManager> playerManagerProvider;

  public PlayerImageProviderImpl_Factory(
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.defaultImageProvider = defaultImageProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public PlayerImageProviderImpl get() {
    return new PlayerImageProviderImpl(defaultImageProvider.get(), playerManagerProvider.get());
  }

  public static Factory<PlayerImageProviderImpl> create(
      Provider<DefaultImageProvider> defaultImageProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new PlayerImageProviderImpl_Factory(defaultImageProvider, playerManagerProvider);
  }
}
