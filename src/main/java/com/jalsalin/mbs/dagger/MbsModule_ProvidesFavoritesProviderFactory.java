/*
 * Delegates the favorites binding to MbsModule, keeping the module as its only state.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesFavoritesProviderFactory implements Factory<FavoritesProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesFavoritesProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public FavoritesProvider get() {
    // Repeated gets each query the host; null is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFavoritesProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the given module; the returned factory is bound to that instance for its lifetime.
   */
  public static Factory<FavoritesProvider> create(MbsModule module) {
    return new MbsModule_ProvidesFavoritesProviderFactory(module);
  }

  public static FavoritesProvider proxyProvidesFavoritesProvider(MbsModule instance) {
    return instance.providesFavoritesProvider();
  }
}
