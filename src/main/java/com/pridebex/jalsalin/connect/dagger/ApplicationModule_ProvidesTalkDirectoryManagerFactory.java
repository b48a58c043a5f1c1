/*
 * Produces a TalkDirectoryManager by resolving an IPodcastCategoryLoaderStrategy from its provider
 * and handing it to ApplicationModule.providesTalkDirectoryManager, rejecting a null result.
 */
package com.pridebex.jalsalin.connect.dagger;

import com.pridebex.jalsalin.podcast.IPodcastCategoryLoaderStrategy;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesTalkDirectoryManagerFactory
    implements Factory<TalkDirectoryManager> {
  private final ApplicationModule module;

  /**
   * Resolution of the category strategy waits until get(). The constructor and create() only store
   * this provider.
   */
  private final Provider<IPodcastCategoryLoaderStrategy> podcastCategoryProvider;

  public ApplicationModule_ProvidesTalkDirectoryManagerFactory(
      ApplicationModule module, Provider<IPodcastCategoryLoaderStrategy> podcastCategoryProvider) {
    this.module = module;
    this.podcastCategoryProvider = podcastCategoryProvider;
  }

  @Override
  public TalkDirectoryManager get() {
    // The strategy is obtained first, then the module method runs. If that method returns null,
    // checkNotNull throws a NullPointerException with the message below instead of passing null
    // on.
    return Preconditions.checkNotNull(
        module.providesTalkDirectoryManager(podcastCategoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TalkDirectoryManager> create(
      ApplicationModule module, Provider<IPodcastCategoryLoaderStrategy> podcastCategoryProvider) {
    return new ApplicationModule_ProvidesTalkDirectoryManagerFactory(
        module, podcastCategoryProvider);
  }

  /** Proxies {@link ApplicationModule#providesTalkDirectoryManager(IPodcastCategoryLoaderStrategy)}. */
  public static TalkDirectoryManager proxyProvidesTalkDirectoryManager(
      ApplicationModule instance, IPodcastCategoryLoaderStrategy iPodcastCategory) {
    // Accepts a strategy that is already built, bypassing the provider, and returns the module's
    // result without a null check.
    return instance.providesTalkDirectoryManager(iPodcastCategory);
  }
}
