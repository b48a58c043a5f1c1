/*
 * Dagger factory for ViewManager. It keeps providers for the player view, porch view and view
 * factory. On each get() it resolves all three and passes them to the ViewManager constructor in
 * that order. create() only wraps the constructor.
 */
package com.jalsalin.mbs.view;

import com.jalsalin.mbs.view.player.PlayerView;
import com.jalsalin.mbs.view.porchview.PorchView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewManager_Factory implements Factory<ViewManager> {
  private final Provider<PlayerView> playerViewProvider;

  private final Provider<PorchView> porchViewProvider;

  private final Provider<ViewFactory> viewFactoryProvider;

  public ViewManager_Factory(
      Provider<PlayerView> playerViewProvider,
      Provider<PorchView> porchViewProvider,
      Provider<ViewFactory> viewFactoryProvider) {
    this.playerViewProvider = playerViewProvider;
    this.porchViewProvider = porchViewProvider;
    this.viewFactoryProvider = viewFactoryProvider;
  }

  @Override
  public ViewManager get() {
    // Each call resolves all three providers, including the ViewFactory, which in turn builds its
    // own presenters.
    return new ViewManager(
        playerViewProvider.get(), porchViewProvider.get(), viewFactoryProvider.get());
  }

  public static Factory<ViewManager> create(
      Provider<PlayerView> playerViewProvider,
      Provider<PorchView> porchViewProvider,
      Provider<ViewFactory> viewFactoryProvider) {
    return new ViewManager_Factory(playerViewProvider, porchViewProvider, viewFactoryProvider);
  }
}
