/*
 * Wraps RadioServiceModule.providesPackageValidator, which needs no providers because it draws
 * only on the Context stored in the module.
 */
package com.jalsalin.mbs.dagger;

import com.jalsalin.mbs.PackageValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RadioServiceModule_ProvidesPackageValidatorFactory implements Factory<PackageValidator> {
  private final RadioServiceModule module;

  public RadioServiceModule_ProvidesPackageValidatorFactory(RadioServiceModule module) {
    this.module = module;
  }

  @Override
  public PackageValidator get() {
    // Each call constructs a new PackageValidator; the check below turns a null result into a
    // NullPointerException.
    PackageValidator provided = module.providesPackageValidator();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageValidator> create(RadioServiceModule module) {
    return new RadioServiceModule_ProvidesPackageValidatorFactory(module);
  }

  /** Proxies {@link RadioServiceModule#providesPackageValidator()}. */
  public static PackageValidator proxyProvidesPackageValidator(RadioServiceModule instance) {
    return instance.providesPackageValidator();
  }
}
