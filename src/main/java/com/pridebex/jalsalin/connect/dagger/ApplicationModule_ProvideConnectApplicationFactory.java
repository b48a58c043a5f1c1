/*
 * Dagger factory that returns the application object stored in the module. It wraps that value in
 * a null check, so a module built with a null application fails at get() with a
 * NullPointerException.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.ConnectApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideConnectApplicationFactory
    implements Factory<ConnectApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideConnectApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ConnectApplication get() {
    return Preconditions.checkNotNull(
        module.provideConnectApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvideConnectApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideConnectApplication()}. */
  public static ConnectApplication proxyProvideConnectApplication(ApplicationModule instance) {
    // Skips the null check that get() performs.
    return instance.provideConnectApplication();
  }
}
