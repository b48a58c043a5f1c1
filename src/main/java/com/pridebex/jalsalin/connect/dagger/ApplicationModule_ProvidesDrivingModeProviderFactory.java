/*
 * Exposes the module's driving mode provider as a Dagger Factory. One ApplicationModule is bound
 * in the constructor, and each get() forwards to it.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesDrivingModeProviderFactory implements Factory<DrivingModeProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesDrivingModeProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DrivingModeProvider get() {
    // Repeats the module call on every request and turns a null result into a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.providesDrivingModeProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the same object the constructor would, typed as the Factory interface.
   */
  public static Factory<DrivingModeProvider> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesDrivingModeProviderFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesDrivingModeProvider()}. */
  public static DrivingModeProvider proxyProvidesDrivingModeProvider(ApplicationModule instance) {
    return instance.providesDrivingModeProvider();
  }
}
