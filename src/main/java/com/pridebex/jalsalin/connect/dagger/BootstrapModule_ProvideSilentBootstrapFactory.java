/*
 * Supplies a SilentBootstrap to Dagger by handing each get() call to the module's
 * provideSilentBootstrap method, with nothing cached, so every call returns whatever the module
 * produces at that moment.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.bootstrap.SilentBootstrap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapModule_ProvideSilentBootstrapFactory implements Factory<SilentBootstrap> {
  private final BootstrapModule module;

  public BootstrapModule_ProvideSilentBootstrapFactory(BootstrapModule module) {
    this.module = module;
  }

  @Override
  public SilentBootstrap get() {
    // A null from the module becomes a NullPointerException with this message, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideSilentBootstrap(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SilentBootstrap> create(BootstrapModule module) {
    return new BootstrapModule_ProvideSilentBootstrapFactory(module);
  }

  /** Proxies {@link BootstrapModule#provideSilentBootstrap()}. */
  public static SilentBootstrap proxyProvideSilentBootstrap(BootstrapModule instance) {
    return instance.provideSilentBootstrap();
  }
}
