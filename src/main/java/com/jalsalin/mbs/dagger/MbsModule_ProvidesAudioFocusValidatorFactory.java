/*
 * Lets the component obtain the audio-focus validator from MbsModule on demand, rejecting null.
 */
package com.jalsalin.mbs.dagger;

import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MbsModule_ProvidesAudioFocusValidatorFactory implements Factory<AudioFocusValidator> {
  private final MbsModule module;

  public MbsModule_ProvidesAudioFocusValidatorFactory(MbsModule module) {
    this.module = module;
  }

  @Override
  public AudioFocusValidator get() {
    // Because the module method is unscoped, each get asks the host again; null throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAudioFocusValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory bound to the given module; nothing is fetched until get.
   */
  public static Factory<AudioFocusValidator> create(MbsModule module) {
    return new MbsModule_ProvidesAudioFocusValidatorFactory(module);
  }

  public static AudioFocusValidator proxyProvidesAudioFocusValidator(MbsModule instance) {
    return instance.providesAudioFocusValidator();
  }
}
