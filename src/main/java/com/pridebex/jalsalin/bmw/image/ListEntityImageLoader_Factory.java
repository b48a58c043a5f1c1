/*
 * Supplies ListEntityImageLoader instances for Dagger: it holds two providers, and each get() call
 * builds a new loader from the ListImageLoaderFactory and SubListOfEntitiesImageLoader they
 * return. create wraps the providers in a factory, and newListEntityImageLoader builds a loader
 * directly from dependencies the caller already has.
 */
package com.pridebex.jalsalin.bmw.image;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListEntityImageLoader_Factory
    implements Factory<ListEntityImageLoader> {
  private final Provider<ListImageLoaderFactory> listImageLoaderFactoryProvider;

  private final Provider<SubListOfEntitiesImageLoader>
      subListOfEntitiesImageLoaderProvider;

  public ListEntityImageLoader_Factory(
      Provider<ListImageLoaderFactory> listImageLoaderFactoryProvider,
      Provider<SubListOfEntitiesImageLoader> subListOfEntitiesImageLoaderProvider) {
    this.listImageLoaderFactoryProvider = listImageLoaderFactoryProvider;
    this.subListOfEntitiesImageLoaderProvider =
        subListOfEntitiesImageLoaderProvider;
  }

  @Override
  public ListEntityImageLoader get() {
    // The providers are asked again on every call, so whether two loaders share dependencies is
    // decided by the providers passed in, not by this class.
    return new ListEntityImageLoader(
        listImageLoaderFactoryProvider.get(),
        subListOfEntitiesImageLoaderProvider.get());
  }

  public static Factory<ListEntityImageLoader> create(
      Provider<ListImageLoaderFactory> listImageLoaderFactoryProvider,
      Provider<SubListOfEntitiesImageLoader> subListOfEntitiesImageLoaderProvider) {
    return new ListEntityImageLoader_Factory(
        listImageLoaderFactoryProvider, subListOfEntitiesImageLoaderProvider);
  }

  /**
   * Proxies {@link ListEntityImageLoader#ListEntityImageLoader(ListImageLoaderFactory, SubListOfEntitiesImageLoader)}.
   */
  public static ListEntityImageLoader newListEntityImageLoader(
      ListImageLoaderFactory listImageLoaderFactory,
      Object subListOfEntitiesImageLoader) {
    // The second argument arrives as Object and is cast here, so passing any other type throws
    // ClassCastException.
    return new ListEntityImageLoader(
        listImageLoaderFactory, (SubListOfEntitiesImageLoader) subListOfEntitiesImageLoader);
  }
}
