/*
 * Builds AlertController instances on demand. It pulls an AlertControllerFactory and the player
 * view from their providers and passes both to RadioServiceModule.providesAlertController. get()
 * rejects a null result, while the static proxy calls the module method directly and returns
 * whatever it gives. Instances come from either the constructor or the equivalent static create
 * method.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.jalsalin.mbs.alert.AlertDecoratorPlayerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadioServiceModule_ProvidesAlertControllerFactory implements Factory<AlertController> {
  private final RadioServiceModule module;

  private final Provider<AlertControllerFactory> alertControllerFactoryProvider;

  private final Provider<AlertDecoratorPlayerView> playerViewProvider;

  public RadioServiceModule_ProvidesAlertControllerFactory(
      RadioServiceModule module,
      Provider<AlertControllerFactory> alertControllerFactoryProvider,
      Provider<AlertDecoratorPlayerView> playerViewProvider) {
    this.module = module;
    this.alertControllerFactoryProvider = alertControllerFactoryProvider;
    this.playerViewProvider = playerViewProvider;
  }

  @Override
  public AlertController get() {
    // Arguments resolve left to right, so the factory is obtained before the player view; nothing
    // is cached here, so each get() builds a new controller unless the caller wraps this factory.
    AlertController provided = module.providesAlertController(alertControllerFactoryProvider.get(), playerViewProvider.get());
    // A null from the module method raises a NullPointerException carrying this message instead of
    // being injected.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertController> create(RadioServiceModule module,
      Provider<AlertControllerFactory> alertControllerFactoryProvider,
      Provider<AlertDecoratorPlayerView> playerViewProvider) {
    return new RadioServiceModule_ProvidesAlertControllerFactory(module, alertControllerFactoryProvider, playerViewProvider);
  }

  /** Proxies {@link RadioServiceModule#providesAlertController(AlertControllerFactory, AlertDecoratorPlayerView)}. */
  public static AlertController proxyProvidesAlertController(RadioServiceModule instance,
      AlertControllerFactory alertControllerFactory, AlertDecoratorPlayerView playerView) {
    return instance.providesAlertController(alertControllerFactory, playerView);
  }
}
