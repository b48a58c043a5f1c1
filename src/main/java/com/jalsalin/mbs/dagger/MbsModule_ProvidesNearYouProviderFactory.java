/*
 * Wraps MbsModule.providesNearYouProvider as a Dagger Factory. get asks the bound module and
 * throws on null, create makes a factory for one module, and the proxy calls the module method
 * directly without that check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesNearYouProviderFactory implements Factory<NearYouProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesNearYouProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public NearYouProvider get() {
    // Throws a NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(
        module.providesNearYouProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NearYouProvider> create(MbsModule module) {
    return new MbsModule_ProvidesNearYouProviderFactory(module);
  }

  public static NearYouProvider proxyProvidesNearYouProvider(MbsModule instance) {
    return instance.providesNearYouProvider();
  }
}
