/*
 * Wraps ApplicationModule's media session manager method in Dagger's Factory interface. The
 * component binds one module instance at construction and can then request the value through
 * get().
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideIhrMediaSessionManagerFactory implements Factory<IhrMediaSessionManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideIhrMediaSessionManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public IhrMediaSessionManager get() {
    // Asks the module again on every call and keeps nothing, so any reuse of one instance comes
    // from the module. A null result throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideIhrMediaSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IhrMediaSessionManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideIhrMediaSessionManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideIhrMediaSessionManager()}. */
  public static IhrMediaSessionManager proxyProvideIhrMediaSessionManager(ApplicationModule instance) {
    return instance.provideIhrMediaSessionManager();
  }
}
