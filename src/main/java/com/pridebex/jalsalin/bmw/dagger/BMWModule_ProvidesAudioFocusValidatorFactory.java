/*
 * Generated Dagger factory that yields the AudioFocusValidator obtained through BMWModule,
 * checking only that it is not null.
 */
package com.pridebex.jalsalin.bmw.dagger;

import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BMWModule_ProvidesAudioFocusValidatorFactory implements Factory<AudioFocusValidator> {
  private final BMWModule module;

  public BMWModule_ProvidesAudioFocusValidatorFactory(BMWModule module) {  
    this.module = module;
  }

  @Override
  public AudioFocusValidator get() {  
    // The module is called on every get(), with no caching between calls.
    return Preconditions.checkNotNull(module.providesAudioFocusValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioFocusValidator> create(BMWModule module) {  
    return new BMWModule_ProvidesAudioFocusValidatorFactory(module);
  }

  /** Proxies {@link BMWModule#providesAudioFocusValidator()}. */
  public static AudioFocusValidator proxyProvidesAudioFocusValidator(BMWModule instance) {  
    // Direct call to the module method, returning null unchanged if that is what the module gives.
    return instance.providesAudioFocusValidator();
  }
}
