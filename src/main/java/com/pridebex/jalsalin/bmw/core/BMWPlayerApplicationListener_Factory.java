/*
 * Builds BMWPlayerApplicationListener objects for Dagger from three providers: the screen listener
 * factory, the PlayProvider and the NextActionProvider. get() resolves each provider once per
 * call, in constructor argument order, and passes the results to a new listener. create() is the
 * static way to obtain a factory from the three providers.
 */
package com.pridebex.jalsalin.bmw.core;

import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerApplicationListener_Factory
    implements Factory<BMWPlayerApplicationListener> {
  /**
   * Each dependency is held as a provider rather than a value so that resolution waits until get()
   * runs, letting the object graph supply scoped instances.
   */
  private final Provider<BMWPlayerScreenListenerFactory> bmwPlayerScreenListenerFactoryProvider;

  private final Provider<PlayProvider> playProvider;

  private final Provider<NextActionProvider> nextActionProvider;

  public BMWPlayerApplicationListener_Factory(
      Provider<BMWPlayerScreenListenerFactory> bmwPlayerScreenListenerFactoryProvider,
      Provider<PlayProvider> playProvider,
      Provider<NextActionProvider> nextActionProvider) {
    this.bmwPlayerScreenListenerFactoryProvider = bmwPlayerScreenListenerFactoryProvider;
    this.playProvider = playProvider;
    this.nextActionProvider = nextActionProvider;
  }

  @Override
  public BMWPlayerApplicationListener get() {
    return new BMWPlayerApplicationListener(
        bmwPlayerScreenListenerFactoryProvider.get(), playProvider.get(), nextActionProvider.get());
  }

  public static Factory<BMWPlayerApplicationListener> create(
      Provider<BMWPlayerScreenListenerFactory> bmwPlayerScreenListenerFactoryProvider,
      Provider<PlayProvider> playProvider,
      Provider<NextActionProvider> nextActionProvider) {
    return new BMWPlayerApplicationListener_Factory(
        bmwPlayerScreenListenerFactoryProvider, playProvider, nextActionProvider);
  }
}
