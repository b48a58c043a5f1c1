/*
 * Serves the application object from ApplicationModule through Dagger's Factory interface, keeping
 * the module passed to the constructor and forwarding each get() to it.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.IHeartApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesIHeartApplicationFactory implements Factory<IHeartApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesIHeartApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public IHeartApplication get() {
    // Nothing is cached here, so each call reaches the module. A null return throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesIHeartApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHeartApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesIHeartApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesIHeartApplication()}. */
  public static IHeartApplication proxyProvidesIHeartApplication(ApplicationModule instance) {
    return instance.providesIHeartApplication();
  }
}
