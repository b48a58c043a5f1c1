/*
 * Supplies the manager type imported above from ApplicationModule through Dagger's Factory
 * interface, keeping only the module reference set in the constructor.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.social.FacebookManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesFacebookManagerFactory implements Factory<FacebookManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesFacebookManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FacebookManager get() {
    // Delegates to the module on every call. A null result throws a NullPointerException with the
    // given message instead of reaching dependents.
    return Preconditions.checkNotNull(
        module.providesFacebookManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesFacebookManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesFacebookManager()}. */
  public static FacebookManager proxyProvidesFacebookManager(ApplicationModule instance) {
    return instance.providesFacebookManager();
  }
}
