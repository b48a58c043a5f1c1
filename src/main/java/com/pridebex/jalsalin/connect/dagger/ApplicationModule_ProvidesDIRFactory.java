/*
 * Supplies DefaultImageProvider.DefaultImageResources from ApplicationModule's providesDIR method
 * through Dagger's Factory interface, using the module given at construction.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesDIRFactory implements Factory<DefaultImageProvider.DefaultImageResources> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesDIRFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DefaultImageProvider.DefaultImageResources get() {
    // Each call reaches providesDIR on the bound module. A null return is rejected with a
    // NullPointerException rather than handed on.
    return Preconditions.checkNotNull(
        module.providesDIR(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultImageProvider.DefaultImageResources> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesDIRFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesDIR()}. */
  public static DefaultImageProvider.DefaultImageResources proxyProvidesDIR(ApplicationModule instance) {
    // Same delegation, but without the null check.
    return instance.providesDIR();
  }
}
