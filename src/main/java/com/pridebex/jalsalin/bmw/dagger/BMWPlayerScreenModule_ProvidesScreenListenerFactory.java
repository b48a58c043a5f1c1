/*
 * Supplies a ScreenListener by calling the module's no-argument providesScreenListener, with no
 * providers to resolve. get() throws NullPointerException if the module returns null, while the
 * static proxy returns the module's result without that check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.sysalio.connected.car.ScreenListener;

import dagger.internal.Factory;

public final class BMWPlayerScreenModule_ProvidesScreenListenerFactory implements Factory<ScreenListener> {
  private final BMWPlayerScreenModule module;

  public BMWPlayerScreenModule_ProvidesScreenListenerFactory(BMWPlayerScreenModule module) {
    this.module = module;
  }

  @Override
  public ScreenListener get() {
    // Each get() calls the module again; nothing here keeps the first result.
    ScreenListener provided = module.providesScreenListener();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ScreenListener> create(BMWPlayerScreenModule module) {
    return new BMWPlayerScreenModule_ProvidesScreenListenerFactory(module);
  }

  public static ScreenListener proxyProvidesScreenListener(BMWPlayerScreenModule instance) {
    return instance.providesScreenListener();
  }
}
