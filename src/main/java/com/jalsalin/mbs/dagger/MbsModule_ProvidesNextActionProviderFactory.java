/*
 * Bridges MbsModule.providesNextActionProvider to Dagger's Factory interface. create binds one
 * module, get calls it and fails on null, and the static proxy calls the same module method
 * without checking its result.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.NextActionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesNextActionProviderFactory implements Factory<NextActionProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesNextActionProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public NextActionProvider get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providesNextActionProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NextActionProvider> create(MbsModule module) {
    return new MbsModule_ProvidesNextActionProviderFactory(module);
  }

  public static NextActionProvider proxyProvidesNextActionProvider(MbsModule instance) {
    return instance.providesNextActionProvider();
  }
}
