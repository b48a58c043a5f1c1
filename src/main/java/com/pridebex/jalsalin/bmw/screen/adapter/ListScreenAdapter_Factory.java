/*
 * Dagger factory for ListScreenAdapter: it keeps providers for the screen listener, the resource
 * utility and the item adapter. On each get it pulls one value from each provider and passes them
 * to the constructor in that order, building a new adapter every time. create is a static shortcut
 * that wraps the same three providers in a new factory. Whether repeated get calls share the
 * listener, utility or item adapter depends on those providers.
 */
package com.pridebex.jalsalin.bmw.screen.adapter;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListScreenAdapter_Factory implements Factory<ListScreenAdapter> {
  private final Provider<ScreenListener> screenListenerProvider;
  private final Provider<ResourceUtil> resourceUtilProvider;
  private final Provider<ItemAdapter> itemAdapterProvider;

  public ListScreenAdapter_Factory(
      Provider<ScreenListener> screenListenerProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<ItemAdapter> itemAdapterProvider) {
    this.screenListenerProvider = screenListenerProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.itemAdapterProvider = itemAdapterProvider;
  }

  @Override
  public ListScreenAdapter get() {
    // The argument order must match the constructor's parameter order, because there is no other
    // link between a provider and its parameter.
    return new ListScreenAdapter(
        screenListenerProvider.get(), resourceUtilProvider.get(), itemAdapterProvider.get());
  }

  public static Factory<ListScreenAdapter> create(
      Provider<ScreenListener> screenListenerProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<ItemAdapter> itemAdapterProvider) {
    return new ListScreenAdapter_Factory(
        screenListenerProvider, resourceUtilProvider, itemAdapterProvider);
  }
}
