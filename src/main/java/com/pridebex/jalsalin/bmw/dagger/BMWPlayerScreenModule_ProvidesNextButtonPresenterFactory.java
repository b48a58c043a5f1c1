/*
 * Builds a NextButtonPresenter by resolving five dependencies (a GenericView, a
 * NextActionProvider, a NetworkStateProvider, a ResourceUtil and an AlertController) and handing
 * them to the module's providesNextButtonPresenter method. get() is the checked path: it resolves
 * every provider in parameter order, calls the module, and rejects a null result. create wraps the
 * constructor behind the Factory type, while the static proxy skips the providers and the null
 * check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.bmw.screen.GenericView;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.next.NextButtonPresenter;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesNextButtonPresenterFactory implements Factory<NextButtonPresenter> {
  private final BMWPlayerScreenModule module;

  /**
   * Each provider field is kept unresolved so that constructing this factory does not build any
   * dependency; the work happens only in get().
   */
  private final Provider<GenericView> genericViewProvider;

  private final Provider<NextActionProvider> nextActionProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<AlertController> alertControllerProvider;

  public BMWPlayerScreenModule_ProvidesNextButtonPresenterFactory(BMWPlayerScreenModule module, Provider<GenericView> genericViewProvider, Provider<NextActionProvider> nextActionProvider, Provider<NetworkStateProvider> networkStateProvider, Provider<ResourceUtil> resourceUtilProvider, Provider<AlertController> alertControllerProvider) {
    this.module = module;
    this.genericViewProvider = genericViewProvider;
    this.nextActionProvider = nextActionProvider;
    this.networkStateProvider = networkStateProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  @Override
  public NextButtonPresenter get() {
    // Java evaluates the five provider calls left to right, so the GenericView is resolved first
    // and the AlertController last before the module runs.
    NextButtonPresenter provided = module.providesNextButtonPresenter(genericViewProvider.get(), nextActionProvider.get(), networkStateProvider.get(), resourceUtilProvider.get(), alertControllerProvider.get());
    // The check runs after every provider was already invoked, so a null from the module still
    // costs a full dependency resolution before the NullPointerException is thrown.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NextButtonPresenter> create(BMWPlayerScreenModule module, Provider<GenericView> genericViewProvider, Provider<NextActionProvider> nextActionProvider, Provider<NetworkStateProvider> networkStateProvider, Provider<ResourceUtil> resourceUtilProvider, Provider<AlertController> alertControllerProvider) {
    return new BMWPlayerScreenModule_ProvidesNextButtonPresenterFactory(module, genericViewProvider, nextActionProvider, networkStateProvider, resourceUtilProvider, alertControllerProvider);
  }

  public static NextButtonPresenter proxyProvidesNextButtonPresenter(BMWPlayerScreenModule instance, GenericView genericView, NextActionProvider nextActionProvider, NetworkStateProvider networkStateProvider, ResourceUtil resourceUtil, AlertController alertController) {
    return instance.providesNextButtonPresenter(genericView, nextActionProvider, networkStateProvider, resourceUtil, alertController);
  }
}
