/*
 * Provides the module's UserProvider to the Dagger graph. get delegates to the module bound at
 * creation and rejects null. The static proxy calls providesUserProvider directly and returns its
 * result unchecked.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.user.UserProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesUserProviderFactory implements Factory<UserProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesUserProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public UserProvider get() {
    // checkNotNull throws a NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(
        module.providesUserProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserProvider> create(MbsModule module) {
    return new MbsModule_ProvidesUserProviderFactory(module);
  }

  public static UserProvider proxyProvidesUserProvider(MbsModule instance) {
    return instance.providesUserProvider();
  }
}
