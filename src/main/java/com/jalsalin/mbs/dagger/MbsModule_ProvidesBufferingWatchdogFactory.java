/*
 * Exposes the buffering-watchdog binding as a Dagger Factory; its name follows the module method,
 * which drops Provider from the type name.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesBufferingWatchdogFactory implements Factory<BufferingWatchdogProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesBufferingWatchdogFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public BufferingWatchdogProvider get() {
    // Asks the host on each call and throws NullPointerException with the message if it returns
    // null.
    return Preconditions.checkNotNull(
        module.providesBufferingWatchdog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BufferingWatchdogProvider> create(MbsModule module) {
    return new MbsModule_ProvidesBufferingWatchdogFactory(module);
  }

  /**
   * Returns the host value unchecked.
   */
  public static BufferingWatchdogProvider proxyProvidesBufferingWatchdog(MbsModule instance) {
    return instance.providesBufferingWatchdog();
  }
}
