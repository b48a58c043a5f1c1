/*
 * Presents ApplicationModule.providesMyLiveStationsManager as a Dagger Factory, with get()
 * delegating to the stored module on every call.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.mystations.MyLiveStationsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesMyLiveStationsManagerFactory
    implements Factory<MyLiveStationsManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesMyLiveStationsManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MyLiveStationsManager get() {
    // checkNotNull turns a null from the module into a NullPointerException with this message. The
    // static proxy below returns the value unchecked.
    return Preconditions.checkNotNull(
        module.providesMyLiveStationsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyLiveStationsManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesMyLiveStationsManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesMyLiveStationsManager()}. */
  public static MyLiveStationsManager proxyProvidesMyLiveStationsManager(
      ApplicationModule instance) {
    return instance.providesMyLiveStationsManager();
  }
}
