/*
 * Supplies an Id5PlayerPresenter. It reads the current-track presenter, the next-button presenter
 * and the AlertController from their providers and hands them to
 * BMWPlayerScreenModule.providesId5PlayerPresenter. The reads happen only inside get(), in that
 * order, and a null result throws. create() builds the factory from the same four inputs, and the
 * static proxy calls the module method with ready instances and no null check.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.next.NextButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.track.CurrentTrackPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BMWPlayerScreenModule_ProvidesId5PlayerPresenterFactory
    implements Factory<Id5PlayerPresenter> {
  private final BMWPlayerScreenModule module;

  /**
   * Resolving this provider in get() builds its own inputs, including the alert controller, before
   * the next-button presenter is read.
   */
  private final Provider<CurrentTrackPresenter> currentTrackPresenterProvider;

  private final Provider<NextButtonPresenter> nextButtonPresenterProvider;

  /**
   * Refers to the same scoped controller that both child presenters receive.
   */
  private final Provider<AlertController> alertControllerProvider;

  public BMWPlayerScreenModule_ProvidesId5PlayerPresenterFactory(
      BMWPlayerScreenModule module,
      Provider<CurrentTrackPresenter> currentTrackPresenterProvider,
      Provider<NextButtonPresenter> nextButtonPresenterProvider,
      Provider<AlertController> alertControllerProvider) {
    this.module = module;
    this.currentTrackPresenterProvider = currentTrackPresenterProvider;
    this.nextButtonPresenterProvider = nextButtonPresenterProvider;
    this.alertControllerProvider = alertControllerProvider;
  }

  @Override
  public Id5PlayerPresenter get() {
    // The module method is not marked Nullable, so this check rejects a null presenter even though
    // the ID5 view binding may itself be null.
    return Preconditions.checkNotNull(
        module.providesId5PlayerPresenter(
            currentTrackPresenterProvider.get(),
            nextButtonPresenterProvider.get(),
            alertControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Id5PlayerPresenter> create(
      BMWPlayerScreenModule module,
      Provider<CurrentTrackPresenter> currentTrackPresenterProvider,
      Provider<NextButtonPresenter> nextButtonPresenterProvider,
      Provider<AlertController> alertControllerProvider) {
    return new BMWPlayerScreenModule_ProvidesId5PlayerPresenterFactory(
        module, currentTrackPresenterProvider, nextButtonPresenterProvider, alertControllerProvider);
  }

  /**
   * Proxies {@link BMWPlayerScreenModule#providesId5PlayerPresenter(CurrentTrackPresenter, NextButtonPresenter, AlertController)}.
   */
  public static Id5PlayerPresenter proxyProvidesId5PlayerPresenter(
      BMWPlayerScreenModule instance,
      CurrentTrackPresenter currentTrackPresenter,
      NextButtonPresenter nextButtonPresenter,
      AlertController alertController) {
    // No null check on this path; the module method's result is returned as is.
    return instance.providesId5PlayerPresenter(
        currentTrackPresenter, nextButtonPresenter, alertController);
  }
}
