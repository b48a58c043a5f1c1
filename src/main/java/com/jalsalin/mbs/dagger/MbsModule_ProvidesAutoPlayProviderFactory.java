/*
 * Supplies the auto-play binding by forwarding to MbsModule and checking the result for null.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesAutoPlayProviderFactory implements Factory<AutoPlayProvider> {
  private final MbsModule module;

  public MbsModule_ProvidesAutoPlayProviderFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public AutoPlayProvider get() {
    // Fails with NullPointerException when the host returns null, stopping injection before a null
    // field is set.
    return Preconditions.checkNotNull(
        module.providesAutoPlayProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoPlayProvider> create(MbsModule module) {
    return new MbsModule_ProvidesAutoPlayProviderFactory(module);
  }

  /**
   * Unchecked variant of get for direct callers holding the module.
   */
  public static AutoPlayProvider proxyProvidesAutoPlayProvider(MbsModule instance) {
    return instance.providesAutoPlayProvider();
  }
}
