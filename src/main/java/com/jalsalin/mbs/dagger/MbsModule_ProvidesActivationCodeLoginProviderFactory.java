/*
 * Adapts MbsModule's activation-code login binding to Dagger's Factory so the component can pull
 * it on demand and refuse a null.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesActivationCodeLoginProviderFactory implements Factory<ActivationCodeLoginProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesActivationCodeLoginProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public ActivationCodeLoginProvider get() {
    // Each call reaches the module afresh; a null from the host throws NullPointerException
    // carrying the message text.
    return Preconditions.checkNotNull(
        module.providesActivationCodeLoginProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivationCodeLoginProvider> create(MbsModule module) {
    return new MbsModule_ProvidesActivationCodeLoginProviderFactory(module);
  }

  /**
   * Skips the null check that get applies.
   */
  public static ActivationCodeLoginProvider proxyProvidesActivationCodeLoginProvider(MbsModule instance) {
    return instance.providesActivationCodeLoginProvider();
  }
}
