/*
 * Adapts MbsModule.providesMediaSessionCompat to Dagger's Factory interface. get calls the module
 * held since construction and refuses a null session, create wraps one module, and the static
 * proxy reaches the module method with no null check.
 */
package com.jalsalin.mbs.dagger;

import android.support.v4.media.session.MediaSessionCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached; repeated get() calls ask the module, and through it the host, each time.
 */
public final class MbsModule_ProvidesMediaSessionCompatFactory implements Factory<MediaSessionCompat> {
  private final MbsModule module;

  public MbsModule_ProvidesMediaSessionCompatFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public MediaSessionCompat get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesMediaSessionCompat(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaSessionCompat> create(MbsModule module) {
    return new MbsModule_ProvidesMediaSessionCompatFactory(module);
  }

  public static MediaSessionCompat proxyProvidesMediaSessionCompat(MbsModule instance) {
    return instance.providesMediaSessionCompat();
  }
}
