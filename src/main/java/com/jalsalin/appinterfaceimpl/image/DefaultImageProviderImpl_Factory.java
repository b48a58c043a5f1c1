/*
 * Dagger factory that creates a new DefaultImageProviderImpl on each get(), taking its
 * DefaultImageResources from the supplied provider at that moment.
 */
package com.jalsalin.appinterfaceimpl.image;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultImageProviderImpl_Factory implements Factory<DefaultImageProviderImpl> {
  private final Provider<DefaultImageProvider.DefaultImageResources> defaultImageResourcesProvider;

  public DefaultImageProviderImpl_Factory(
      Provider<DefaultImageProvider.DefaultImageResources> defaultImageResourcesProvider) {
    this.defaultImageResourcesProvider = defaultImageResourcesProvider;
  }

  @Override
  public DefaultImageProviderImpl get() {
    return new DefaultImageProviderImpl(defaultImageResourcesProvider.get());
  }

  public static Factory<DefaultImageProviderImpl> create(
      Provider<DefaultImageProvider.DefaultImageResources> defaultImageResourcesProvider) {
    // Wrapping the provider does not resolve it; resolution happens in get().
    return new DefaultImageProviderImpl_Factory(defaultImageResourcesProvider);
  }
}
