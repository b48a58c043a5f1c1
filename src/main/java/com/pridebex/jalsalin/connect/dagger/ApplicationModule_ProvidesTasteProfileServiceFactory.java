/*
 * Adapts ApplicationModule.providesTasteProfileService to Dagger's Factory interface, so each
 * get() call returns the TasteProfileService the module produces.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.taste.TasteProfileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesTasteProfileServiceFactory
    implements Factory<TasteProfileService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesTasteProfileServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TasteProfileService get() {
    // A null from the module makes checkNotNull throw a NullPointerException with this message.
    // The proxy method returns without checking.
    return Preconditions.checkNotNull(
        module.providesTasteProfileService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TasteProfileService> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesTasteProfileServiceFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesTasteProfileService()}. */
  public static TasteProfileService proxyProvidesTasteProfileService(ApplicationModule instance) {
    return instance.providesTasteProfileService();
  }
}
