/*
 * Builds the toolbar view for the player screen module on demand. Each get() takes the general
 * toolbar presenter, the Id5 presenter and the alert-decorated player screen from their providers,
 * in that order. It hands them to the module and throws if the module returns null. create() wraps
 * the constructor, and the static proxy calls the module with ready values and no null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarPresenterId5;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarViewImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesToolbarViewFactory implements Factory<ToolbarViewImpl> {
    private final BMWPlayerScreenModule module;

  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  private final Provider<ToolbarPresenterId5> toolbarPresenterId5Provider;

  private final Provider<AlertDecoratorPlayerScreen> playerScreenProvider;

  /**
   * The four arguments are kept as given; nothing is resolved until get() runs.
   */
  public BMWPlayerScreenModule_ProvidesToolbarViewFactory(
      BMWPlayerScreenModule module,
      Provider<ToolbarPresenter> toolbarPresenterProvider,
      Provider<ToolbarPresenterId5> toolbarPresenterId5Provider,
      Provider<AlertDecoratorPlayerScreen> playerScreenProvider) {
    this.module = module;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.toolbarPresenterId5Provider = toolbarPresenterId5Provider;
    this.playerScreenProvider = playerScreenProvider;
  }

  @Override
  public ToolbarViewImpl get() {
    // Every call invokes the module again, so whether the presenters are shared between views
    // depends only on how their providers are scoped.
    return Preconditions.checkNotNull(
            module.providesToolbarView(
                toolbarPresenterProvider.get(),
                toolbarPresenterId5Provider.get(),
                playerScreenProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToolbarViewImpl> create(
      BMWPlayerScreenModule module,
      Provider<ToolbarPresenter> toolbarPresenterProvider,
      Provider<ToolbarPresenterId5> toolbarPresenterId5Provider,
      Provider<AlertDecoratorPlayerScreen> playerScreenProvider) {
    return new BMWPlayerScreenModule_ProvidesToolbarViewFactory(
        module, toolbarPresenterProvider, toolbarPresenterId5Provider, playerScreenProvider);
  }

  /**
   * Proxies {@link BMWPlayerScreenModule#providesToolbarView(ToolbarPresenter, ToolbarPresenterId5,
   * AlertDecoratorPlayerScreen)}.
   */
  public static ToolbarViewImpl proxyProvidesToolbarView(
      BMWPlayerScreenModule instance,
      ToolbarPresenter toolbarPresenter,
      ToolbarPresenterId5 toolbarPresenterId5,
      AlertDecoratorPlayerScreen playerScreen) {
    // Any null the module returns passes straight back to the caller.
    return instance.providesToolbarView(toolbarPresenter, toolbarPresenterId5, playerScreen);
  }
}
