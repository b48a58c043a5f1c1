/*
 * Dagger factory for ResourceUtil. Each get() pulls a Context from its provider and wraps it in a
 * new ResourceUtil, and each create() builds a new factory around the given provider.
 */
package com.pridebex.jalsalin.bmw.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceUtil_Factory implements Factory<ResourceUtil> {
  private final Provider<Context> contextProvider;

  public ResourceUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceUtil get() {
    return new ResourceUtil(contextProvider.get());
  }

  public static Factory<ResourceUtil> create(Provider<Context> contextProvider) {
    return new ResourceUtil_Factory(contextProvider);
  }
}
