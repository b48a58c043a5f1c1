/*
 * Dagger factory that creates a new ResourceImageProviderImpl on each get(), taking the Context
 * from the supplied provider at construction time.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceImageProviderImpl_Factory implements Factory<ResourceImageProviderImpl> {
  private final Provider<Context> contextProvider;

  public ResourceImageProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceImageProviderImpl get() {
    return new ResourceImageProviderImpl(contextProvider.get());
  }

  public static Factory<ResourceImageProviderImpl> create(Provider<Context> contextProvider) {
    return new ResourceImageProviderImpl_Factory(contextProvider);
  }
}
