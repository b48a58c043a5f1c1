/*
 * Dagger factory that builds a PlayerMetadataProviderImpl from a PlayerManager provider and a
 * DisplayMetadataHelper provider. Both dependencies are looked up only when get() is called, not
 * when the factory is made.
 */
package com.jalsalin.appinterfaceimpl.player.meta;

import com.pridebex.jalsalin.player.PlayerManager;
import com.jalsalin.appinterfaceimpl.player.meta.v2.DisplayMetadataHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerMetadataProviderImpl_Factory
    implements Factory<PlayerMetadataProviderImpl> {
  private final Provider<PlayerManager> playerManagerProvider;
  private final Provider<DisplayMetadataHelper> displayMetadataHelperProvider;

  public PlayerMetadataProviderImpl_Factory(
      Provider<PlayerManager> playerManagerProvider,
      Provider<DisplayMetadataHelper> displayMetadataHelperProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.displayMetadataHelperProvider = displayMetadataHelperProvider;
  }

  /**
   * Each call makes a new instance, and with it a new observer and subscription. Each call also
   * runs the constructor's initial metadata refresh.
   */
  @Override
  public PlayerMetadataProviderImpl get() {
    return new PlayerMetadataProviderImpl(
        playerManagerProvider.get(), displayMetadataHelperProvider.get());
  }

  /**
   * Static entry point that does the same thing as the constructor.
   */
  public static Factory<PlayerMetadataProviderImpl> create(
      Provider<PlayerManager> playerManagerProvider,
      Provider<DisplayMetadataHelper> displayMetadataHelperProvider) {
    return new PlayerMetadataProviderImpl_Factory(
        playerManagerProvider, displayMetadataHelperProvider);
  }
}
