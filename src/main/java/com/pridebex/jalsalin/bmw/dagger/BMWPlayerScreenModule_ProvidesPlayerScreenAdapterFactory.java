/*
 * Builds a PlayerScreenAdapter from a Formatter, ImageUtils, a ResourceUtil and an
 * AlertDecoratorPlayerScreen by delegating to the module's providesPlayerScreenAdapter. get()
 * resolves the four providers in parameter order, calls the module, and refuses a null result; the
 * static proxy takes already resolved values and returns the module's result unchecked.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;
import com.pridebex.jalsalin.bmw.screen.player.PlayerScreenAdapter;
import com.pridebex.jalsalin.bmw.utils.Formatter;
import com.pridebex.jalsalin.bmw.utils.ImageUtils;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesPlayerScreenAdapterFactory implements Factory<PlayerScreenAdapter> {
  private final BMWPlayerScreenModule module;

  private final Provider<Formatter> formatterProvider;

  private final Provider<ImageUtils> imageUtilsProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  /**
   * This provider supplies the AlertDecoratorPlayerScreen that becomes the fourth, playerScreen,
   * argument of the module method.
   */
  private final Provider<AlertDecoratorPlayerScreen> playerScreenProvider;

  public BMWPlayerScreenModule_ProvidesPlayerScreenAdapterFactory(BMWPlayerScreenModule module, Provider<Formatter> formatterProvider, Provider<ImageUtils> imageUtilsProvider, Provider<ResourceUtil> resourceUtilProvider, Provider<AlertDecoratorPlayerScreen> playerScreenProvider) {
    this.module = module;
    this.formatterProvider = formatterProvider;
    this.imageUtilsProvider = imageUtilsProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.playerScreenProvider = playerScreenProvider;
  }

  @Override
  public PlayerScreenAdapter get() {
    // Providers are asked on every get() call, so two calls produce two module calls; whether the
    // arguments are fresh objects depends on the providers passed in.
    PlayerScreenAdapter provided = module.providesPlayerScreenAdapter(formatterProvider.get(), imageUtilsProvider.get(), resourceUtilProvider.get(), playerScreenProvider.get());
    // Turns a null from the module into an immediate NullPointerException here rather than at the
    // first use of the adapter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlayerScreenAdapter> create(BMWPlayerScreenModule module, Provider<Formatter> formatterProvider, Provider<ImageUtils> imageUtilsProvider, Provider<ResourceUtil> resourceUtilProvider, Provider<AlertDecoratorPlayerScreen> playerScreenProvider) {
    return new BMWPlayerScreenModule_ProvidesPlayerScreenAdapterFactory(module, formatterProvider, imageUtilsProvider, resourceUtilProvider, playerScreenProvider);
  }

  public static PlayerScreenAdapter proxyProvidesPlayerScreenAdapter(BMWPlayerScreenModule instance, Formatter formatter, ImageUtils imageUtils, ResourceUtil resourceUtil, AlertDecoratorPlayerScreen playerScreen) {
    return instance.providesPlayerScreenAdapter(formatter, imageUtils, resourceUtil, playerScreen);
  }
}
