/*
 * Exposes ApplicationModule's navigation provider as a Dagger Factory. create() or the constructor
 * binds the module, and get() delegates to it with a null check.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.navigation.NavigationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideNavigationProviderFactory implements Factory<NavigationProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNavigationProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NavigationProvider get() {
    return Preconditions.checkNotNull(
        module.provideNavigationProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationProvider> create(ApplicationModule module) {
    return new ApplicationModule_ProvideNavigationProviderFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideNavigationProvider()}. */
  public static NavigationProvider proxyProvideNavigationProvider(ApplicationModule instance) {
    // Returns the module's value as is, without the null check that get() applies, for callers
    // that already hold a module instance.
    return instance.provideNavigationProvider();
  }
}
