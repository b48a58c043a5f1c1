/*
 * Hands Dagger the LocationManager obtained from ApplicationModule.provideLocationManager, invoked
 * afresh on each get(). If the module returns null, get() throws NullPointerException instead of
 * injecting null.
 */
package com.pridebex.jalsalin.connect.dagger;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return Preconditions.checkNotNull(
        module.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationManagerFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideLocationManager()}. */
  public static LocationManager proxyProvideLocationManager(ApplicationModule instance) {
    // This is a direct call with no null check, so a null from the module passes straight to the
    // caller.
    return instance.provideLocationManager();
  }
}
