/*
 * Builds an Id5PlayerView from an Id5PlayerScreenAdapter and an Id5PlayerPresenter, each pulled
 * from its provider when get() runs, by delegating to the module's providesId5PlayerView method.
 * The static create method wraps the constructor, and the static proxy calls the module directly
 * with arguments the caller already resolved.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerPresenter;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesId5PlayerViewFactory implements Factory<Id5PlayerView> {
  private final BMWPlayerScreenModule module;

  /**
   * Resolved only inside get(), so an adapter is requested on each get() call; any reuse across
   * calls comes from the provider passed in.
   */
  private final Provider<Id5PlayerScreenAdapter> playerScreenAdapterProvider;

  private final Provider<Id5PlayerPresenter> playerPresenterProvider;

  public BMWPlayerScreenModule_ProvidesId5PlayerViewFactory(BMWPlayerScreenModule module, Provider<Id5PlayerScreenAdapter> playerScreenAdapterProvider, Provider<Id5PlayerPresenter> playerPresenterProvider) {
    this.module = module;
    this.playerScreenAdapterProvider = playerScreenAdapterProvider;
    this.playerPresenterProvider = playerPresenterProvider;
  }

  @Override
  public Id5PlayerView get() {
    // Java evaluates arguments left to right, so the adapter provider runs before the presenter
    // provider. Reordering the module's parameters changes that order.
    // The provides method is @Nullable, so its null reaches the consumer unchecked.
    return module.providesId5PlayerView(playerScreenAdapterProvider.get(), playerPresenterProvider.get());
  }

  public static Factory<Id5PlayerView> create(BMWPlayerScreenModule module, Provider<Id5PlayerScreenAdapter> playerScreenAdapterProvider, Provider<Id5PlayerPresenter> playerPresenterProvider) {
    return new BMWPlayerScreenModule_ProvidesId5PlayerViewFactory(module, playerScreenAdapterProvider, playerPresenterProvider);
  }

  /**
   * Goes straight to the module, so no providers are consulted and a null result passes through
   * here too.
   */
  public static Id5PlayerView proxyProvidesId5PlayerView(BMWPlayerScreenModule instance, Id5PlayerScreenAdapter playerScreenAdapter, Id5PlayerPresenter playerPresenter) {
    return instance.providesId5PlayerView(playerScreenAdapter, playerPresenter);
  }
}
