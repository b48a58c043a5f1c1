/*
 * Provides the default image binding by delegating to MbsModule and refusing a null result.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesDefaultImageProviderFactory implements Factory<DefaultImageProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesDefaultImageProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public DefaultImageProvider get() {
    // Every call reaches the host through the module; a null return throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesDefaultImageProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; the host is not touched until get runs.
   */
  public static Factory<DefaultImageProvider> create(MbsModule module) {
    return new MbsModule_ProvidesDefaultImageProviderFactory(module);
  }

  public static DefaultImageProvider proxyProvidesDefaultImageProvider(MbsModule instance) {
    return instance.providesDefaultImageProvider();
  }
}
