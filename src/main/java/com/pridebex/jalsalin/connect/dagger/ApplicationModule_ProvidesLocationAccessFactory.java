/*
 * Adapts ApplicationModule.providesLocationAccess to Dagger's Factory interface, so each get()
 * call returns whatever LocationAccess the module produces.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.local.LocationAccess;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesLocationAccessFactory
    implements Factory<LocationAccess> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesLocationAccessFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationAccess get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below. The static proxy does not check.
    return Preconditions.checkNotNull(
        module.providesLocationAccess(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationAccess> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesLocationAccessFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesLocationAccess()}. */
  public static LocationAccess proxyProvidesLocationAccess(ApplicationModule instance) {
    return instance.providesLocationAccess();
  }
}
