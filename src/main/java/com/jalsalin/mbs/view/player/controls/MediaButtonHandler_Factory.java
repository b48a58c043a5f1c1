/*
 * Supplies MediaButtonHandler instances for injection, resolving the play provider and next-action
 * provider from their own providers on each get() and passing them to a new handler.
 */
package com.jalsalin.mbs.view.player.controls;

import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaButtonHandler_Factory implements Factory<MediaButtonHandler> {
  private final Provider<PlayProvider> playProvider;

  private final Provider<NextActionProvider> nextActionProvider;

  public MediaButtonHandler_Factory(
      Provider<PlayProvider> playProvider,
      Provider<NextActionProvider> nextActionProvider) {
    this.playProvider = playProvider;
    this.nextActionProvider = nextActionProvider;
  }

  @Override
  public MediaButtonHandler get() {
    // No instance is cached; every call constructs a fresh handler.
    return new MediaButtonHandler(playProvider.get(), nextActionProvider.get());
  }

  /**
   * Static shortcut that wraps the two providers in a new factory.
   */
  public static Factory<MediaButtonHandler> create(
      Provider<PlayProvider> playProvider,
      Provider<NextActionProvider> nextActionProvider) {
    return new MediaButtonHandler_Factory(playProvider, nextActionProvider);
  }
}
