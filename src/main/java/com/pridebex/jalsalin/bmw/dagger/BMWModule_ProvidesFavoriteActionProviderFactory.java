/*
 * Resolves FavoriteActionProvider requests in the Dagger graph through the BMWModule held in its
 * one final field. get() enforces non-null results, whereas proxyProvidesFavoriteActionProvider
 * skips that check and returns null if the module does.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts BMWModule.providesFavoriteActionProvider to Dagger's Factory. Nothing is cached, so each get()
 * calls the module again.
 */
public final class BMWModule_ProvidesFavoriteActionProviderFactory implements Factory<FavoriteActionProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesFavoriteActionProviderFactory(BMWModule module) {
    this.module = module;
  }

  @Override
  public FavoriteActionProvider get() {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null, and otherwise returns the value as is.
    return Preconditions.checkNotNull(
        module.providesFavoriteActionProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavoriteActionProvider> create(BMWModule module) {
    return new BMWModule_ProvidesFavoriteActionProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesFavoriteActionProvider()}. */
  public static FavoriteActionProvider proxyProvidesFavoriteActionProvider(BMWModule instance) {
    return instance.providesFavoriteActionProvider();
  }
}
