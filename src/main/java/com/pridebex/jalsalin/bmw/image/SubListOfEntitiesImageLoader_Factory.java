/*
 * Supplies SubListOfEntitiesImageLoader for Dagger from a single ListImageLoaderFactory provider.
 * create wraps that provider, and newSubListOfEntitiesImageLoader builds a loader from a factory
 * the caller already has.
 */
package com.pridebex.jalsalin.bmw.image;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubListOfEntitiesImageLoader_Factory
    implements Factory<SubListOfEntitiesImageLoader> {
  private final Provider<ListImageLoaderFactory> listImageLoaderFactoryProvider;

  public SubListOfEntitiesImageLoader_Factory(
      Provider<ListImageLoaderFactory> listImageLoaderFactoryProvider) {
    this.listImageLoaderFactoryProvider = listImageLoaderFactoryProvider;
  }

  @Override
  public SubListOfEntitiesImageLoader get() {
    // Each call yields a new loader with its own empty job and result lists; loadImages on one
    // instance cancels only that instance's earlier jobs.
    return new SubListOfEntitiesImageLoader(listImageLoaderFactoryProvider.get());
  }

  public static Factory<SubListOfEntitiesImageLoader> create(
      Provider<ListImageLoaderFactory> listImageLoaderFactoryProvider) {
    return new SubListOfEntitiesImageLoader_Factory(
        listImageLoaderFactoryProvider);
  }

  /**
   * Proxies {@link SubListOfEntitiesImageLoader#SubListOfEntitiesImageLoader(ListImageLoaderFactory)}.
   */
  public static SubListOfEntitiesImageLoader newSubListOfEntitiesImageLoader(
      ListImageLoaderFactory listImageLoaderFactory) {
    return new SubListOfEntitiesImageLoader(listImageLoaderFactory);
  }
}
