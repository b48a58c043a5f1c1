/*
 * Adapts MbsModule.providesContext to Dagger's Factory; nothing is cached, so each get() asks the
 * module again.
 */
package com.jalsalin.mbs.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesContextFactory implements Factory<Context> {
  private final MbsModule module;

  public MbsModule_ProvidesContextFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null Context from the module fails here with the message instead of reaching the injected
    // code.
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(MbsModule module) {
    return new MbsModule_ProvidesContextFactory(module);
  }

  /**
   * Unlike get(), this skips the null check.
   */
  public static Context proxyProvidesContext(MbsModule instance) {
    return instance.providesContext();
  }
}
