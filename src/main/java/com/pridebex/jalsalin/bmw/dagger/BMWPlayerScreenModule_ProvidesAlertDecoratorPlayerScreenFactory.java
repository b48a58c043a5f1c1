/*
 * Exposes BMWPlayerScreenModule's AlertDecoratorPlayerScreen binding as a Factory. get() asks the
 * module for a new decorator around its stored player screen and rejects null. create() builds the
 * factory, and the static proxy calls the module method directly without the null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWPlayerScreenModule_ProvidesAlertDecoratorPlayerScreenFactory
    implements Factory<AlertDecoratorPlayerScreen> {
  private final BMWPlayerScreenModule module;

  public BMWPlayerScreenModule_ProvidesAlertDecoratorPlayerScreenFactory(
      BMWPlayerScreenModule module) {
    this.module = module;
  }

  @Override
  public AlertDecoratorPlayerScreen get() {
    // No providers are needed, because the decorator depends only on the screen the module already
    // holds.
    return Preconditions.checkNotNull(
        module.providesAlertDecoratorPlayerScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertDecoratorPlayerScreen> create(BMWPlayerScreenModule module) {
    return new BMWPlayerScreenModule_ProvidesAlertDecoratorPlayerScreenFactory(module);
  }

  /** Proxies {@link BMWPlayerScreenModule#providesAlertDecoratorPlayerScreen()}. */
  public static AlertDecoratorPlayerScreen proxyProvidesAlertDecoratorPlayerScreen(
      BMWPlayerScreenModule instance) {
    return instance.providesAlertDecoratorPlayerScreen();
  }
}
