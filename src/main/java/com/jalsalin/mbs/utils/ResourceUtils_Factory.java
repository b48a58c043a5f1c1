/*
 * Dagger factory that builds a ResourceUtils from a Provider of Context. The provider is held and
 * queried only when get() runs.
 */
package com.jalsalin.mbs.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceUtils_Factory implements Factory<ResourceUtils> {
  private final Provider<Context> contextProvider;

  public ResourceUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceUtils get() {
    // Creates a new ResourceUtils on each call, using the Context the provider returns then.
    return new ResourceUtils(contextProvider.get());
  }

  public static Factory<ResourceUtils> create(Provider<Context> contextProvider) {
    return new ResourceUtils_Factory(contextProvider);
  }
}
