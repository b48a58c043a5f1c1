/*
 * Serves the application manager from ApplicationModule through Dagger's Factory interface. The
 * module is fixed at construction, and each get() forwards to it.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.ApplicationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationManagerFactory implements Factory<ApplicationManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApplicationManager get() {
    // A null from the module is turned into a NullPointerException carrying the message below,
    // rather than being passed on to dependents.
    return Preconditions.checkNotNull(
        module.providesApplicationManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesApplicationManager()}. */
  public static ApplicationManager proxyProvidesApplicationManager(ApplicationModule instance) {
    return instance.providesApplicationManager();
  }
}
