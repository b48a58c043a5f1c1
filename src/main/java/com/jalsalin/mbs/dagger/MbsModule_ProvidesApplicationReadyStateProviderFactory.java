/*
 * Bridges MbsModule's application-ready-state binding into Dagger's Factory interface, holding
 * only the module reference it was created with.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.user.ApplicationReadyStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesApplicationReadyStateProviderFactory implements Factory<ApplicationReadyStateProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesApplicationReadyStateProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public ApplicationReadyStateProvider get() {
    // Reads the provider from the host each time rather than storing it; a null value raises
    // NullPointerException with the stated message.
    return Preconditions.checkNotNull(
        module.providesApplicationReadyStateProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationReadyStateProvider> create(MbsModule module) {
    return new MbsModule_ProvidesApplicationReadyStateProviderFactory(module);
  }

  /**
   * Static path straight to the module method, with no null check.
   */
  public static ApplicationReadyStateProvider proxyProvidesApplicationReadyStateProvider(MbsModule instance) {
    return instance.providesApplicationReadyStateProvider();
  }
}
