/*
 * Dagger factory that builds a new ItemAdapter on every get call, taking the DefaultImageProvider
 * from its Provider at that moment rather than when the factory is created.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import com.pridebex.jalsalin.appinterface.DefaultImageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemAdapter_Factory implements Factory<ItemAdapter> {
  private final Provider<DefaultImageProvider> defaultImageProvider;

  public ItemAdapter_Factory(Provider<DefaultImageProvider> defaultImageProvider) {
    this.defaultImageProvider = defaultImageProvider;
  }

  @Override
  public ItemAdapter get() {
    return new ItemAdapter(defaultImageProvider.get());
  }

  public static Factory<ItemAdapter> create(Provider<DefaultImageProvider> defaultImageProvider) {
    return new ItemAdapter_Factory(defaultImageProvider);
  }
}
