/*
 * Serves the module's StationDisplayNameProvider, which ItemFactory uses for item titles, to
 * Dagger through a Factory. get asks the bound module and rejects null. The static proxy calls the
 * module method directly and skips that check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesStationDisplayNameProviderFactory implements Factory<StationDisplayNameProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesStationDisplayNameProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public StationDisplayNameProvider get() {
    // A null result is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesStationDisplayNameProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StationDisplayNameProvider> create(MbsModule module) {
    return new MbsModule_ProvidesStationDisplayNameProviderFactory(module);
  }

  public static StationDisplayNameProvider proxyProvidesStationDisplayNameProvider(MbsModule instance) {
    return instance.providesStationDisplayNameProvider();
  }
}
