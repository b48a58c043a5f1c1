/*
 * Builds TalkCategoriesPresenter instances for dependency injection. It holds one provider per
 * constructor argument plus a members injector. Each get() asks every provider for a value,
 * constructs a new presenter, runs the members injector on it and returns it. Nothing here caches
 * the presenter, so repeated get() calls produce separate instances. The static create method is a
 * plain shortcut for the constructor, taking the same arguments in the same order.
 */
package com.jalsalin.mbs.view.podcasts;

import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.images.ItemsImageLoaderFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TalkCategoriesPresenter_Factory
    implements Factory<TalkCategoriesPresenter> {
  /**
   * Applied to each newly built presenter after construction, so any field or method injection
   * happens on top of the constructor arguments.
   */
  private final MembersInjector<TalkCategoriesPresenter>
      talkCategoriesPresenterMembersInjector;

  private final Provider<DataProviderFactory> dataProviderFactoryProvider;

  private final Provider<MbsAnalyticsModel> analyticsModelProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  private final Provider<MediaBrowserConfigFactory>
      mediaBrowserConfigFactoryProvider;

  private final Provider<NetworkStateProvider> networkStateProvider;

  private final Provider<ItemFactory> itemFactoryProvider;

  private final Provider<ItemsImageLoaderFactory>
      itemsImageLoaderFactoryProvider;

  /**
   * Only stores the providers; none is queried until get() runs, so dependencies are resolved anew
   * for each presenter built.
   */
  public TalkCategoriesPresenter_Factory(
      MembersInjector<TalkCategoriesPresenter>
          talkCategoriesPresenterMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<MbsAnalyticsModel> analyticsModelProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    this.talkCategoriesPresenterMembersInjector =
        talkCategoriesPresenterMembersInjector;
    this.dataProviderFactoryProvider = dataProviderFactoryProvider;
    this.analyticsModelProvider = analyticsModelProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.mediaBrowserConfigFactoryProvider = mediaBrowserConfigFactoryProvider;
    this.networkStateProvider = networkStateProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.itemsImageLoaderFactoryProvider = itemsImageLoaderFactoryProvider;
  }

  @Override
  public TalkCategoriesPresenter get() {
    // Provider values are passed in the exact parameter order of the presenter constructor: data
    // provider factory, analytics model, resource utils, config factory, network state, item
    // factory, image loader factory. Reordering the constructor parameters requires this call to
    // change with it.
    return MembersInjectors.injectMembers(
        talkCategoriesPresenterMembersInjector,
        new TalkCategoriesPresenter(
            dataProviderFactoryProvider.get(),
            analyticsModelProvider.get(),
            resourceUtilsProvider.get(),
            mediaBrowserConfigFactoryProvider.get(),
            networkStateProvider.get(),
            itemFactoryProvider.get(),
            itemsImageLoaderFactoryProvider.get()));
  }

  /**
   * Returns the new factory typed as the Factory interface, so callers depend only on its get()
   * method.
   */
  public static Factory<TalkCategoriesPresenter> create(
      MembersInjector<TalkCategoriesPresenter>
          talkCategoriesPresenterMembersInjector,
      Provider<DataProviderFactory> dataProviderFactoryProvider,
      Provider<MbsAnalyticsModel> analyticsModelProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<MediaBrowserConfigFactory> mediaBrowserConfigFactoryProvider,
      Provider<NetworkStateProvider> networkStateProvider,
      Provider<ItemFactory> itemFactoryProvider,
      Provider<ItemsImageLoaderFactory> itemsImageLoaderFactoryProvider) {
    return new TalkCategoriesPresenter_Factory(
        talkCategoriesPresenterMembersInjector,
        dataProviderFactoryProvider,
        analyticsModelProvider,
        resourceUtilsProvider,
        mediaBrowserConfigFactoryProvider,
        networkStateProvider,
        itemFactoryProvider,
        itemsImageLoaderFactoryProvider);
  }
}
