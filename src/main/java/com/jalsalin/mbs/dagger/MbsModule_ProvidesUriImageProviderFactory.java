/*
 * Adapts MbsModule.providesUriImageProvider to Dagger's Factory interface. get asks the stored
 * module and throws on a null result. create wraps one module, and the static proxy returns the
 * module's value with no check.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.image.UriImageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesUriImageProviderFactory implements Factory<UriImageProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesUriImageProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public UriImageProvider get() {
    // If the module returns null, this throws a NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.providesUriImageProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UriImageProvider> create(MbsModule module) {
    return new MbsModule_ProvidesUriImageProviderFactory(module);
  }

  public static UriImageProvider proxyProvidesUriImageProvider(MbsModule instance) {
    return instance.providesUriImageProvider();
  }
}
