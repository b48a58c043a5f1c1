/*
 * Generated Dagger factory that supplies the ActivationCodeLoginProvider binding by calling
 * BMWModule.providesActivationCodeLoginProvider on the module it holds.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesActivationCodeLoginProviderFactory implements Factory<ActivationCodeLoginProvider> {
  private final BMWModule module;

  public BMWModule_ProvidesActivationCodeLoginProviderFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public ActivationCodeLoginProvider get() {  
    // A null from the module method becomes a NullPointerException with a fixed message, because
    // the binding is not marked @Nullable.
    return Preconditions.checkNotNull(module.providesActivationCodeLoginProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivationCodeLoginProvider> create(BMWModule module) {  
    return new BMWModule_ProvidesActivationCodeLoginProviderFactory(module);
  }

  /** Proxies {@link BMWModule#providesActivationCodeLoginProvider()}. */
  public static ActivationCodeLoginProvider proxyProvidesActivationCodeLoginProvider(BMWModule instance) {  
    // Unlike get(), the static proxy returns the module's result without any null check.
    return instance.providesActivationCodeLoginProvider();
  }
}
