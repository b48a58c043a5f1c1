/*
 * Supplies the screen's AlertController. It reads an AlertControllerFactory and the shared
 * AlertDecoratorPlayerScreen from their providers and passes both to
 * BMWPlayerScreenModule.providesAlertController. This class keeps no instance, so each get() asks
 * the module again, and a null result is rejected. The static proxy calls the module method with
 * ready instances and skips the null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;
import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesAlertControllerFactory implements Factory<AlertController> {
  private final BMWPlayerScreenModule module;

  /**
   * Read only inside get(), so building this factory creates no AlertControllerFactory.
   */
  private final Provider<AlertControllerFactory> alertControllerFactoryProvider;

  /**
   * Supplies the decorator that the strategy lambda captures in the module.
   */
  private final Provider<AlertDecoratorPlayerScreen> alertDecoratorPlayerScreenProvider;

  public BMWPlayerScreenModule_ProvidesAlertControllerFactory(
      BMWPlayerScreenModule module,
      Provider<AlertControllerFactory> alertControllerFactoryProvider,
      Provider<AlertDecoratorPlayerScreen> alertDecoratorPlayerScreenProvider) {
    this.module = module;
    this.alertControllerFactoryProvider = alertControllerFactoryProvider;
    this.alertDecoratorPlayerScreenProvider = alertDecoratorPlayerScreenProvider;
  }

  @Override
  public AlertController get() {
    // Arguments are evaluated left to right, so the factory is obtained before the decorator. A
    // null controller raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAlertController(
            alertControllerFactoryProvider.get(), alertDecoratorPlayerScreenProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertController> create(
      BMWPlayerScreenModule module,
      Provider<AlertControllerFactory> alertControllerFactoryProvider,
      Provider<AlertDecoratorPlayerScreen> alertDecoratorPlayerScreenProvider) {
    return new BMWPlayerScreenModule_ProvidesAlertControllerFactory(
        module, alertControllerFactoryProvider, alertDecoratorPlayerScreenProvider);
  }

  /** Proxies {@link BMWPlayerScreenModule#providesAlertController(AlertControllerFactory, AlertDecoratorPlayerScreen)}. */
  public static AlertController proxyProvidesAlertController(
      BMWPlayerScreenModule instance,
      AlertControllerFactory alertControllerFactory,
      AlertDecoratorPlayerScreen alertDecoratorPlayerScreen) {
    return instance.providesAlertController(alertControllerFactory, alertDecoratorPlayerScreen);
  }
}
