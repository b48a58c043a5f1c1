/*
 * Dagger factory that builds a UriImageProviderImpl from a supplied Context provider.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final  class UriImageProviderImpl_Factory implements Factory<UriImageProviderImpl> {
  private final Provider<Context> contextProvider;
  public UriImageProviderImpl_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public UriImageProviderImpl get() {  
    // Each call asks the provider for a Context and returns a new instance; this factory keeps no
    // instance of its own.
    return new UriImageProviderImpl(contextProvider.get());
  }

  public static Factory<UriImageProviderImpl> create(Provider<Context> contextProvider) {  
    return new UriImageProviderImpl_Factory(contextProvider);
  }
}
