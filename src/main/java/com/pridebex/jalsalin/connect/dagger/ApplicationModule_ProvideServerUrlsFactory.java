/*
 * Adapts ApplicationModule's server URL object to Dagger's Factory interface, holding the module
 * it was created with and delegating each get() to it.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.api.ServerUrls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideServerUrlsFactory implements Factory<ServerUrls> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideServerUrlsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ServerUrls get() {
    // Throws a NullPointerException with this message if the module returns null, so code that
    // calls get() never receives a null value.
    return Preconditions.checkNotNull(
        module.provideServerUrls(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerUrls> create(ApplicationModule module) {
    return new ApplicationModule_ProvideServerUrlsFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideServerUrls()}. */
  public static ServerUrls proxyProvideServerUrls(ApplicationModule instance) {
    return instance.provideServerUrls();
  }
}
