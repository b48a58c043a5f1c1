/*
 * Builds a PlayerView from a PlayerPresenter, a PlayerScreenAdapter and a ToolbarViewImpl by
 * passing them, resolved from their providers, to the module's providesPlayerView. The static
 * create wraps the constructor, and the static proxy calls the module with arguments the caller
 * supplies.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.bmw.screen.player.PlayerPresenter;
import com.pridebex.jalsalin.bmw.screen.player.PlayerScreenAdapter;
import com.pridebex.jalsalin.bmw.screen.player.PlayerView;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarViewImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesPlayerViewFactory implements Factory<PlayerView> {
  private final BMWPlayerScreenModule module;

  private final Provider<PlayerPresenter> playerPresenterProvider;

  private final Provider<PlayerScreenAdapter> playerScreenAdapterProvider;

  private final Provider<ToolbarViewImpl> toolbarViewImplProvider;

  public BMWPlayerScreenModule_ProvidesPlayerViewFactory(BMWPlayerScreenModule module, Provider<PlayerPresenter> playerPresenterProvider, Provider<PlayerScreenAdapter> playerScreenAdapterProvider, Provider<ToolbarViewImpl> toolbarViewImplProvider) {
    this.module = module;
    this.playerPresenterProvider = playerPresenterProvider;
    this.playerScreenAdapterProvider = playerScreenAdapterProvider;
    this.toolbarViewImplProvider = toolbarViewImplProvider;
  }

  @Override
  public PlayerView get() {
    // The presenter is resolved before the adapter and the toolbar view, following Java's
    // left-to-right argument evaluation; if a provider throws, the remaining ones are not called.
    PlayerView provided = module.providesPlayerView(playerPresenterProvider.get(), playerScreenAdapterProvider.get(), toolbarViewImplProvider.get());
    // A null PlayerView from the module stops here with a NullPointerException, so get() never
    // returns null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlayerView> create(BMWPlayerScreenModule module, Provider<PlayerPresenter> playerPresenterProvider, Provider<PlayerScreenAdapter> playerScreenAdapterProvider, Provider<ToolbarViewImpl> toolbarViewImplProvider) {
    return new BMWPlayerScreenModule_ProvidesPlayerViewFactory(module, playerPresenterProvider, playerScreenAdapterProvider, toolbarViewImplProvider);
  }

  /**
   * No null check on this path, so the module's result is returned unchanged, null included.
   */
  public static PlayerView proxyProvidesPlayerView(BMWPlayerScreenModule instance, PlayerPresenter playerPresenter, PlayerScreenAdapter playerScreenAdapter, ToolbarViewImpl toolbarViewImpl) {
    return instance.providesPlayerView(playerPresenter, playerScreenAdapter, toolbarViewImpl);
  }
}
