/*
 * Serves the module's PlayProvider to Dagger as a Factory. get calls the stored module and rejects
 * null, and create wraps a module. The static proxy calls the module directly without the null
 * check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.PlayProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesPlayProviderFactory implements Factory<PlayProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesPlayProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public PlayProvider get() {
    // A null result makes this throw a NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.providesPlayProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayProvider> create(MbsModule module) {
    return new MbsModule_ProvidesPlayProviderFactory(module);
  }

  public static PlayProvider proxyProvidesPlayProvider(MbsModule instance) {
    return instance.providesPlayProvider();
  }
}
