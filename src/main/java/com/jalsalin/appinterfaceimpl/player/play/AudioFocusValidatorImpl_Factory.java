/*
 * Supplies dependency-injection instances of the audio focus validator. Each get() call pulls the
 * current Configuration from the provider and constructs a new validator; the static create()
 * wraps a provider in such a factory.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import com.pridebex.jalsalin.appinterface.core.Configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusValidatorImpl_Factory implements Factory<AudioFocusValidatorImpl> {
  private final Provider<Configuration> configurationProvider;

  public AudioFocusValidatorImpl_Factory(Provider<Configuration> configurationProvider) {  
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AudioFocusValidatorImpl get() {  
    // The configuration is read from the provider at call time, not when the factory is created.
    return new AudioFocusValidatorImpl(configurationProvider.get());
  }

  public static Factory<AudioFocusValidatorImpl> create(Provider<Configuration> configurationProvider) {  
    return new AudioFocusValidatorImpl_Factory(configurationProvider);
  }
}
