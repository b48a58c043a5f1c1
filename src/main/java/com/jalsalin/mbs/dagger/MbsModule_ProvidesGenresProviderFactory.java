/*
 * Supplies the genres binding from MbsModule through Dagger's Factory interface, with a null
 * check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.recommendations.GenresProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesGenresProviderFactory implements Factory<GenresProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesGenresProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public GenresProvider get() {
    // No result is cached; a null from the host stops injection with NullPointerException.
    return Preconditions.checkNotNull(
        module.providesGenresProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GenresProvider> create(MbsModule module) {
    return new MbsModule_ProvidesGenresProviderFactory(module);
  }

  /**
   * Direct module call without the check that get performs.
   */
  public static GenresProvider proxyProvidesGenresProvider(MbsModule instance) {
    return instance.providesGenresProvider();
  }
}
