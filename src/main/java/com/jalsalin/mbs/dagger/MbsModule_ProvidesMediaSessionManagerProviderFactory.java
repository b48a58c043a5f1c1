/*
 * Exposes the module's MediaSessionManagerProvider to the Dagger graph as a Factory. Each get goes
 * back to the module bound by create or the constructor and checks the result for null. The static
 * proxy returns the module's value unchecked.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesMediaSessionManagerProviderFactory implements Factory<MediaSessionManagerProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesMediaSessionManagerProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public MediaSessionManagerProvider get() {
    // The check turns a null result into a NullPointerException with the given message instead of
    // passing null on.
    return Preconditions.checkNotNull(
        module.providesMediaSessionManagerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaSessionManagerProvider> create(MbsModule module) {
    return new MbsModule_ProvidesMediaSessionManagerProviderFactory(module);
  }

  public static MediaSessionManagerProvider proxyProvidesMediaSessionManagerProvider(MbsModule instance) {
    return instance.providesMediaSessionManagerProvider();
  }
}
