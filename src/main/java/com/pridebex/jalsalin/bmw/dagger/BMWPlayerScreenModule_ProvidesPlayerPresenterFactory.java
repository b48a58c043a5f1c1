/*
 * Builds a PlayerPresenter from seven dependencies: play, metadata, player factory, image, network
 * state, resource and alert collaborators. get() pulls each from its provider, passes them to the
 * module's providesPlayerPresenter in the same order, and throws NullPointerException if the
 * module returns null. create offers the same construction as the constructor but typed as
 * Factory, and the static proxy lets a caller pass ready values straight to the module.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.bmw.screen.player.PlayerPresenter;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesPlayerPresenterFactory implements Factory<PlayerPresenter> {
  private final BMWPlayerScreenModule module;

  private final Provider<PlayProvider> playProvider;

  private final Provider<PlayerMetadataProvider> playerMetadataProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<PlayerImageProvider> playerImageProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<AlertController> alertControllerProvider;

  /**
   * The constructor only stores references; no provider is called here, so a provider that cannot
   * yet supply its value does not fail construction.
   */
  public BMWPlayerScreenModule_ProvidesPlayerPresenterFactory(BMWPlayerScreenModule module, Provider<PlayProvider> playProvider, Provider<PlayerMetadataProvider> playerMetadataProvider, Provider<PlayerFactory> playerFactoryProvider, Provider<PlayerImageProvider> playerImageProvider, Provider<NetworkStateProvider> networkStateProvider, Provider<ResourceUtil> resourceUtilProvider, Provider<AlertController> alertControllerProvider) {
    this.module = module;
    this.playProvider = playProvider;
    this.playerMetadataProvider = playerMetadataProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.playerImageProvider = playerImageProvider;
    this.networkStateProvider = networkStateProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  @Override
  public PlayerPresenter get() {
    // With seven arguments evaluated left to right, playProvider is resolved first and
    // alertControllerProvider last; if one provider throws, later providers are not called and the
    // module is never reached.
    PlayerPresenter provided = module.providesPlayerPresenter(playProvider.get(), playerMetadataProvider.get(), playerFactoryProvider.get(), playerImageProvider.get(), networkStateProvider.get(), resourceUtilProvider.get(), alertControllerProvider.get());
    // For example, if providesPlayerPresenter returns null, the caller gets a NullPointerException
    // carrying this message instead of a null PlayerPresenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Returns a new factory on every call; nothing here caches the factory or its result.
   */
  public static Factory<PlayerPresenter> create(BMWPlayerScreenModule module, Provider<PlayProvider> playProvider, Provider<PlayerMetadataProvider> playerMetadataProvider, Provider<PlayerFactory> playerFactoryProvider, Provider<PlayerImageProvider> playerImageProvider, Provider<NetworkStateProvider> networkStateProvider, Provider<ResourceUtil> resourceUtilProvider, Provider<AlertController> alertControllerProvider) {
    return new BMWPlayerScreenModule_ProvidesPlayerPresenterFactory(module, playProvider, playerMetadataProvider, playerFactoryProvider, playerImageProvider, networkStateProvider, resourceUtilProvider, alertControllerProvider);
  }

  /**
   * Unlike get(), this path does not check the module's result for null, so a null comes back to
   * the caller unchanged.
   */
  public static PlayerPresenter proxyProvidesPlayerPresenter(BMWPlayerScreenModule instance, PlayProvider playProvider, PlayerMetadataProvider playerMetadataProvider, PlayerFactory playerFactory, PlayerImageProvider playerImageProvider, NetworkStateProvider networkStateProvider, ResourceUtil resourceUtil, AlertController alertController) {
    return instance.providesPlayerPresenter(playProvider, playerMetadataProvider, playerFactory, playerImageProvider, networkStateProvider, resourceUtil, alertController);
  }
}
