/*
 * Builds BMWPlayerApplicationListenerProxy objects for Dagger. Each get() asks the provider for
 * the wrapped BMWPlayerApplicationListener and returns a new proxy around it. Since that listener
 * is @BMWServiceScope, proxies built within one scoped component share it, as long as the supplied
 * provider applies that scope.
 */
package com.pridebex.jalsalin.bmw.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerApplicationListenerProxy_Factory
    implements Factory<BMWPlayerApplicationListenerProxy> {
  private final Provider<BMWPlayerApplicationListener> bmwPlayerApplicationListenerProvider;

  public BMWPlayerApplicationListenerProxy_Factory(
      Provider<BMWPlayerApplicationListener> bmwPlayerApplicationListenerProvider) {
    this.bmwPlayerApplicationListenerProvider = bmwPlayerApplicationListenerProvider;
  }

  @Override
  public BMWPlayerApplicationListenerProxy get() {
    return new BMWPlayerApplicationListenerProxy(bmwPlayerApplicationListenerProvider.get());
  }

  public static Factory<BMWPlayerApplicationListenerProxy> create(
      Provider<BMWPlayerApplicationListener> bmwPlayerApplicationListenerProvider) {
    return new BMWPlayerApplicationListenerProxy_Factory(bmwPlayerApplicationListenerProvider);
  }
}
