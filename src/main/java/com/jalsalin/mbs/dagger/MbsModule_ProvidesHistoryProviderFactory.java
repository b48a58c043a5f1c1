/*
 * Forwards the history binding from MbsModule to Dagger, rejecting a null.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.history.HistoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesHistoryProviderFactory implements Factory<HistoryProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesHistoryProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public HistoryProvider get() {
    // Asks the host on each call; returning null throws NullPointerException with the stated
    // message.
    return Preconditions.checkNotNull(
        module.providesHistoryProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory tied to one module instance.
   */
  public static Factory<HistoryProvider> create(MbsModule module) {
    return new MbsModule_ProvidesHistoryProviderFactory(module);
  }

  /**
   * Null passes through unchecked here, unlike get.
   */
  public static HistoryProvider proxyProvidesHistoryProvider(MbsModule instance) {
    return instance.providesHistoryProvider();
  }
}
