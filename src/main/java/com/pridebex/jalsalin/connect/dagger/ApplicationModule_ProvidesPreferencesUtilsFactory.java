/*
 * Wraps ApplicationModule.providesPreferencesUtils in a Dagger Factory, with get() asking the held
 * module for a PreferencesUtils on each call.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.utils.PreferencesUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPreferencesUtilsFactory
    implements Factory<PreferencesUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPreferencesUtilsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PreferencesUtils get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    // The static proxy returns without checking.
    return Preconditions.checkNotNull(
        module.providesPreferencesUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesUtils> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPreferencesUtilsFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesPreferencesUtils()}. */
  public static PreferencesUtils proxyProvidesPreferencesUtils(ApplicationModule instance) {
    return instance.providesPreferencesUtils();
  }
}
