/*
 * Supplies a Supplier<Optional<String>> built by ApplicationModule.providesZipcodeSupplier from a
 * LocalizationManager, which is resolved through its provider each time get() is called.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.jalsalin.android.modules.localization.LocalizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesZipcodeSupplierFactory
    implements Factory<Supplier<Optional<String>>> {
  private final ApplicationModule module;

  /**
   * Held as a Provider so the LocalizationManager is resolved only when get() runs, not at
   * construction.
   */
  private final Provider<LocalizationManager> localizationManagerProvider;

  public ApplicationModule_ProvidesZipcodeSupplierFactory(
      ApplicationModule module, Provider<LocalizationManager> localizationManagerProvider) {
    this.module = module;
    this.localizationManagerProvider = localizationManagerProvider;
  }

  @Override
  public Supplier<Optional<String>> get() {
    // The returned Supplier must be non-null or checkNotNull throws a NullPointerException. The
    // Optional it later yields is not checked here.
    return Preconditions.checkNotNull(
        module.providesZipcodeSupplier(localizationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Supplier<Optional<String>>> create(
      ApplicationModule module, Provider<LocalizationManager> localizationManagerProvider) {
    return new ApplicationModule_ProvidesZipcodeSupplierFactory(
        module, localizationManagerProvider);
  }

  /** Proxies {@link ApplicationModule#providesZipcodeSupplier(LocalizationManager)}. */
  public static Supplier<Optional<String>> proxyProvidesZipcodeSupplier(
      ApplicationModule instance, LocalizationManager localizationManager) {
    // Static path that takes a resolved LocalizationManager and returns the module's supplier
    // without a null check.
    return instance.providesZipcodeSupplier(localizationManager);
  }
}
