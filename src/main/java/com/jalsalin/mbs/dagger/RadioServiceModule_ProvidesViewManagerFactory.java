/*
 * Builds ViewManager objects from a player view, a porch view and a view factory, each pulled from
 * its own provider and passed to RadioServiceModule.providesViewManager. get() checks the result
 * for null, and the static proxy returns it unchecked. create is an alternative to the
 * constructor.
 */
package com.jalsalin.mbs.dagger;

import com.jalsalin.mbs.alert.AlertDecoratorPlayerView;
import com.jalsalin.mbs.view.ViewFactory;
import com.jalsalin.mbs.view.ViewManager;
import com.jalsalin.mbs.view.porchview.PorchView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadioServiceModule_ProvidesViewManagerFactory implements Factory<ViewManager> {
  private final RadioServiceModule module;

  private final Provider<AlertDecoratorPlayerView> playerViewProvider;

  private final Provider<PorchView> porchViewProvider;

  private final Provider<ViewFactory> viewFactoryProvider;

  public RadioServiceModule_ProvidesViewManagerFactory(
      RadioServiceModule module,
      Provider<AlertDecoratorPlayerView> playerViewProvider,
      Provider<PorchView> porchViewProvider,
      Provider<ViewFactory> viewFactoryProvider) {
    this.module = module;
    this.playerViewProvider = playerViewProvider;
    this.porchViewProvider = porchViewProvider;
    this.viewFactoryProvider = viewFactoryProvider;
  }

  @Override
  public ViewManager get() {
    // Providers are queried once per get(), in the order player view, porch view, view factory.
    // The player view provider is the same dependency the alert controller uses, so with scoping
    // applied both share one player view.
    ViewManager provided = module.providesViewManager(playerViewProvider.get(), porchViewProvider.get(), viewFactoryProvider.get());
    // Guards the non-null contract with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewManager> create(RadioServiceModule module,
      Provider<AlertDecoratorPlayerView> playerViewProvider,
      Provider<PorchView> porchViewProvider,
      Provider<ViewFactory> viewFactoryProvider) {
    return new RadioServiceModule_ProvidesViewManagerFactory(module, playerViewProvider, porchViewProvider, viewFactoryProvider);
  }

  /** Proxies {@link RadioServiceModule#providesViewManager(AlertDecoratorPlayerView, PorchView, ViewFactory)}. */
  public static ViewManager proxyProvidesViewManager(RadioServiceModule instance,
      AlertDecoratorPlayerView playerView, PorchView porchView, ViewFactory viewFactory) {
    return instance.providesViewManager(playerView, porchView, viewFactory);
  }
}
