/*
 * Creates the foreground-service NotificationCreator by passing a PlayerStateProvider and a
 * PlayProvider, each taken from its own Provider, into ApplicationModule's method, and wraps this
 * in Dagger's Factory interface. The module and both providers are set once at construction. On
 * each get() the player state provider is resolved before the play provider, then the module
 * builds the creator and the result is null-checked.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.service.NotificationCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesForegroundServiceNotificationCreatorFactory
    implements Factory<NotificationCreator> {
  private final ApplicationModule module;

  /**
   * This field holds a Provider of the player state provider, not the state provider itself; get()
   * unwraps it on each call.
   */
  private final Provider<PlayerStateProvider> playerStateProvider;

  private final Provider<PlayProvider> playProvider;

  public ApplicationModule_ProvidesForegroundServiceNotificationCreatorFactory(
      ApplicationModule module,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<PlayProvider> playProvider) {
    this.module = module;
    this.playerStateProvider = playerStateProvider;
    this.playProvider = playProvider;
  }

  @Override
  public NotificationCreator get() {
    return Preconditions.checkNotNull(
        module.providesForegroundServiceNotificationCreator(
            playerStateProvider.get(), playProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationCreator> create(
      ApplicationModule module,
      Provider<PlayerStateProvider> playerStateProvider,
      Provider<PlayProvider> playProvider) {
    return new ApplicationModule_ProvidesForegroundServiceNotificationCreatorFactory(
        module, playerStateProvider, playProvider);
  }

  /** Proxies {@link ApplicationModule#providesForegroundServiceNotificationCreator(PlayerStateProvider, PlayProvider)}. */
  public static NotificationCreator proxyProvidesForegroundServiceNotificationCreator(
      ApplicationModule instance, PlayerStateProvider playerStateProvider, PlayProvider playProvider) {
    // Passes both values the caller has already resolved straight through, with no null check on
    // the result.
    return instance.providesForegroundServiceNotificationCreator(playerStateProvider, playProvider);
  }
}
