/*
 * Turns MbsModule's favorite-action binding into a Dagger Factory for on-demand lookup with a null
 * check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesFavoriteActionProviderFactory implements Factory<FavoriteActionProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesFavoriteActionProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public FavoriteActionProvider get() {
    // Fetched from the host per call; if the host gives null, NullPointerException is thrown with
    // the message shown.
    return Preconditions.checkNotNull(
        module.providesFavoriteActionProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavoriteActionProvider> create(MbsModule module) {
    return new MbsModule_ProvidesFavoriteActionProviderFactory(module);
  }

  /**
   * Returns the module's result as is, null included.
   */
  public static FavoriteActionProvider proxyProvidesFavoriteActionProvider(MbsModule instance) {
    return instance.providesFavoriteActionProvider();
  }
}
