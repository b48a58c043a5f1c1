/*
 * Exposes ApplicationModule.providesIPodcastCategory to the object graph as a Factory of
 * IPodcastCategoryLoaderStrategy, with get() calling the held module on every request.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.podcast.IPodcastCategoryLoaderStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesIPodcastCategoryFactory
    implements Factory<IPodcastCategoryLoaderStrategy> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesIPodcastCategoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public IPodcastCategoryLoaderStrategy get() {
    // checkNotNull throws a NullPointerException with this message if the module yields null. The
    // static proxy below returns the result without that check.
    return Preconditions.checkNotNull(
        module.providesIPodcastCategory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPodcastCategoryLoaderStrategy> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesIPodcastCategoryFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesIPodcastCategory()}. */
  public static IPodcastCategoryLoaderStrategy proxyProvidesIPodcastCategory(
      ApplicationModule instance) {
    return instance.providesIPodcastCategory();
  }
}
