/*
 * Dagger Factory that makes a new MenuItemsBuilder on every get(), using the ItemFactory and
 * ResourceUtils providers it was given.
 */
package com.jalsalin.mbs.view.root;

import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuItemsBuilder_Factory implements Factory<MenuItemsBuilder> {
  private final Provider<ItemFactory> itemFactoryProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  public MenuItemsBuilder_Factory(
      Provider<ItemFactory> itemFactoryProvider, Provider<ResourceUtils> resourceUtilsProvider) {
    this.itemFactoryProvider = itemFactoryProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public MenuItemsBuilder get() {
    // Both providers are queried at call time, not when the factory is built, and this factory
    // caches no instance.
    return new MenuItemsBuilder(
        itemFactoryProvider.get(), resourceUtilsProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<MenuItemsBuilder> create(
      Provider<ItemFactory> itemFactoryProvider, Provider<ResourceUtils> resourceUtilsProvider) {
    return new MenuItemsBuilder_Factory(itemFactoryProvider, resourceUtilsProvider);
  }
}
