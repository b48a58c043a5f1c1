/*
 * Fills three fields of an already-constructed BMWPlayerScreenListener from Dagger providers,
 * because those fields are set by assignment rather than through a constructor. injectMembers sets
 * all three in one call, while each static inject method sets a single field from a provider
 * passed in. The fields are written directly, so they must stay visible from this package.
 */
package com.pridebex.jalsalin.bmw.core;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;
import com.pridebex.jalsalin.bmw.screen.player.PlayerView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BMWPlayerScreenListener_MembersInjector implements MembersInjector<BMWPlayerScreenListener> {
  private final Provider<AlertController> mAlertControllerProvider;

  private final Provider<PlayerView> mPlayerViewProvider;

  private final Provider<AlertDecoratorPlayerScreen> mPlayerScreenProvider;

  public BMWPlayerScreenListener_MembersInjector(Provider<AlertController> mAlertControllerProvider,
      Provider<PlayerView> mPlayerViewProvider,
      Provider<AlertDecoratorPlayerScreen> mPlayerScreenProvider) {  
    this.mAlertControllerProvider = mAlertControllerProvider;
    this.mPlayerViewProvider = mPlayerViewProvider;
    this.mPlayerScreenProvider = mPlayerScreenProvider;
  }

  public static MembersInjector<BMWPlayerScreenListener> create(
      Provider<AlertController> mAlertControllerProvider,
      Provider<PlayerView> mPlayerViewProvider,
      Provider<AlertDecoratorPlayerScreen> mPlayerScreenProvider) {  
    return new BMWPlayerScreenListener_MembersInjector(mAlertControllerProvider, mPlayerViewProvider, mPlayerScreenProvider);
  }

  @Override
  public void injectMembers(BMWPlayerScreenListener instance) {  
    // A null target fails fast with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() result per injection, so calling injectMembers twice replaces
    // all three values.
    instance.mAlertController = mAlertControllerProvider.get();
    instance.mPlayerView = mPlayerViewProvider.get();
    instance.mPlayerScreen = mPlayerScreenProvider.get();
  }

  /**
   * This static variant lets a caller set only this one field without building an injector.
   */
  public static void injectMAlertController(BMWPlayerScreenListener instance,
      Provider<AlertController> mAlertControllerProvider) {
    instance.mAlertController = mAlertControllerProvider.get();
  }

  public static void injectMPlayerView(BMWPlayerScreenListener instance,
      Provider<PlayerView> mPlayerViewProvider) {
    instance.mPlayerView = mPlayerViewProvider.get();
  }

  public static void injectMPlayerScreen(BMWPlayerScreenListener instance,
      Provider<AlertDecoratorPlayerScreen> mPlayerScreenProvider) {
    instance.mPlayerScreen = mPlayerScreenProvider.get();
  }
}
