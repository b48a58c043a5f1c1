/*
 * Wraps ApplicationModule's content data provider in Dagger's Factory interface. The class keeps
 * only the module reference and forwards every get() to it.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.model.data.ContentDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesContentDataProviderFactory implements Factory<ContentDataProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesContentDataProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentDataProvider get() {
    // Nothing is cached here, so each repeated get() call reaches the module. A null result throws
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesContentDataProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentDataProvider> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesContentDataProviderFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesContentDataProvider()}. */
  public static ContentDataProvider proxyProvidesContentDataProvider(ApplicationModule instance) {
    return instance.providesContentDataProvider();
  }
}
