/*
 * Builds the AutoNotificationManager through ApplicationModule's method from an Android Context, a
 * NotificationCreator and a PlayerStateProvider, each drawn from a Provider, and offers it as a
 * Dagger Factory. The module and the three providers are stored at construction. Every get()
 * resolves the Context, then the NotificationCreator, then the player state provider, calls the
 * module and rejects a null result. The NotificationCreator it takes is the same type the
 * notification creator factory in this package produces.
 */
package com.pridebex.jalsalin.connect.dagger;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.service.AutoNotificationManager;
import com.pridebex.jalsalin.appinterface.service.NotificationCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesForegroundServiceNotificationManagerFactory
    implements Factory<AutoNotificationManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Held as a Provider, so the notification creator is obtained only when get() runs, not when
   * this factory is built.
   */
  private final Provider<NotificationCreator> notificationCreatorProvider;

  private final Provider<PlayerStateProvider> playerStateProvider;

  public ApplicationModule_ProvidesForegroundServiceNotificationManagerFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationCreator> notificationCreatorProvider,
      Provider<PlayerStateProvider> playerStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationCreatorProvider = notificationCreatorProvider;
    this.playerStateProvider = playerStateProvider;
  }

  @Override
  public AutoNotificationManager get() {
    // Arguments resolve left to right. If any Provider throws, the module method is never called
    // and no manager is built.
    return Preconditions.checkNotNull(
        module.providesForegroundServiceNotificationManager(
            contextProvider.get(), notificationCreatorProvider.get(), playerStateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoNotificationManager> create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationCreator> notificationCreatorProvider,
      Provider<PlayerStateProvider> playerStateProvider) {
    return new ApplicationModule_ProvidesForegroundServiceNotificationManagerFactory(
        module, contextProvider, notificationCreatorProvider, playerStateProvider);
  }

  /** Proxies {@link ApplicationModule#providesForegroundServiceNotificationManager(Context, NotificationCreator, PlayerStateProvider)}. */
  public static AutoNotificationManager proxyProvidesForegroundServiceNotificationManager(
      ApplicationModule instance,
      Context context,
      NotificationCreator notificationCreator,
      PlayerStateProvider playerStateProvider) {
    return instance.providesForegroundServiceNotificationManager(
        context, notificationCreator, playerStateProvider);
  }
}
