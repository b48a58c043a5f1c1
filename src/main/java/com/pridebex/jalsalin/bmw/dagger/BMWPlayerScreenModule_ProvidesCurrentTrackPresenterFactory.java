/*
 * Supplies a CurrentTrackPresenter by resolving five dependencies from their providers and passing
 * them to BMWPlayerScreenModule.providesCurrentTrackPresenter. The providers are stored at
 * construction but read only inside get(), so building this factory creates none of the inputs.
 * Each get() reads all five providers again and rejects a null result. The static proxy instead
 * takes ready instances and calls the module method without that check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.bmw.screen.GenericView;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.track.CurrentTrackPresenter;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesCurrentTrackPresenterFactory
    implements Factory<CurrentTrackPresenter> {
  private final BMWPlayerScreenModule module;

  private final Provider<GenericView> genericViewProvider;

  /**
   * Unlike the other fields, this name lacks the Provider suffix, but it still holds a Provider,
   * not the metadata source itself.
   */
  private final Provider<PlayerMetadataProvider> playerMetadataProvider;

  /**
   * Also a Provider despite its name; its value is read only when get() runs.
   */
  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<AlertController> alertControllerProvider;

  public BMWPlayerScreenModule_ProvidesCurrentTrackPresenterFactory(
      BMWPlayerScreenModule module,
      Provider<GenericView> genericViewProvider,
      Provider<PlayerMetadataProvider> playerMetadataProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<AlertController> alertControllerProvider) {
    this.module = module;
    this.genericViewProvider = genericViewProvider;
    this.playerMetadataProvider = playerMetadataProvider;
    this.networkStateProvider = networkStateProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  @Override
  public CurrentTrackPresenter get() {
    // Arguments are read in parameter order: generic view, metadata, network state, resources,
    // alert controller. The module then passes resourceUtil before networkStateProvider to the
    // presenter constructor.
    return Preconditions.checkNotNull(
        module.providesCurrentTrackPresenter(
            genericViewProvider.get(),
            playerMetadataProvider.get(),
            networkStateProvider.get(),
            resourceUtilProvider.get(),
            alertControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments in the same order as the constructor and passes them on unchanged.
   */
  public static Factory<CurrentTrackPresenter> create(
      BMWPlayerScreenModule module,
      Provider<GenericView> genericViewProvider,
      Provider<PlayerMetadataProvider> playerMetadataProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<AlertController> alertControllerProvider) {
    return new BMWPlayerScreenModule_ProvidesCurrentTrackPresenterFactory(
        module,
        genericViewProvider,
        playerMetadataProvider,
        networkStateProvider,
        resourceUtilProvider,
        alertControllerProvider);
  }

  /**
   * Proxies {@link BMWPlayerScreenModule#providesCurrentTrackPresenter(GenericView, PlayerMetadataProvider, NetworkStateProvider, ResourceUtil, AlertController)}.
   */
  public static CurrentTrackPresenter proxyProvidesCurrentTrackPresenter(
      BMWPlayerScreenModule instance,
      GenericView genericView,
      PlayerMetadataProvider playerMetadataProvider,
      NetworkStateProvider networkStateProvider,
      ResourceUtil resourceUtil,
      AlertController alertController) {
    // Calls the module method directly, so a null return passes through unchecked.
    return instance.providesCurrentTrackPresenter(
        genericView, playerMetadataProvider, networkStateProvider, resourceUtil, alertController);
  }
}
