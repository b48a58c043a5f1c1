/*
 * A Dagger Factory that constructs DataProviderFactoryImpl from thirteen javax.inject Providers,
 * one for each constructor parameter. The providers are stored by the constructor or by the static
 * create method. They are not asked for values until get() runs. get() does no caching of its own:
 * each call resolves every provider and builds a new DataProviderFactoryImpl.
 */
package com.jalsalin.appinterfaceimpl.providers;

import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilter;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.pridebex.jalsalin.http.retrofit.content.ContentApi;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.search.SearchApi;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;
import com.jalsalin.appinterfaceimpl.custom.CustomGenresProvider;
import com.jalsalin.appinterfaceimpl.recents.RecentsProvider;
import com.jalsalin.appinterfaceimpl.talk.TalkCategoriesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataProviderFactoryImpl_Factory implements Factory<DataProviderFactoryImpl> {
  /**
   * Each field holds a Provider rather than a value, so looking up each dependency waits until
   * get() is called.
   */
  private final Provider<Configuration> configurationProvider;

  private final Provider<RecommendationsFilter> recommendationsFilterProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<CustomGenresProvider> customGenresProviderProvider;

  private final Provider<CatalogApi> catalogApiProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<TalkCategoriesProvider> talkCategoriesProviderProvider;

  private final Provider<TalkDirectoryManager> talkDirectoryManagerProvider;

  /**
   * This supplies the android-modules RecommendationsProvider type, matching the
   * DataProviderFactoryImpl constructor parameter of that type.
   */
  private final Provider<RecommendationsProvider> recommendationsProvider;

  private final Provider<FavoritesProvider> favoritesProvider;

  private final Provider<RecentsProvider> recentsProvider;

  private final Provider<ContentApi> contentApiProvider;

  /**
   * Only stores the thirteen providers. No provider is called here.
   */
  public DataProviderFactoryImpl_Factory(Provider<Configuration> configurationProvider,
      Provider<RecommendationsFilter> recommendationsFilterProvider,
      Provider<LocationProvider> locationProvider, Provider<UserProvider> userProvider,
      Provider<CustomGenresProvider> customGenresProviderProvider,
      Provider<CatalogApi> catalogApiProvider, Provider<SearchApi> searchApiProvider,
      Provider<TalkCategoriesProvider> talkCategoriesProviderProvider,
      Provider<TalkDirectoryManager> talkDirectoryManagerProvider,
      Provider<RecommendationsProvider> recommendationsProvider,
      Provider<FavoritesProvider> favoritesProvider, Provider<RecentsProvider> recentsProvider,
      Provider<ContentApi> contentApiProvider) {
    this.configurationProvider = configurationProvider;
    this.recommendationsFilterProvider = recommendationsFilterProvider;
    this.locationProvider = locationProvider;
    this.userProvider = userProvider;
    this.customGenresProviderProvider = customGenresProviderProvider;
    this.catalogApiProvider = catalogApiProvider;
    this.searchApiProvider = searchApiProvider;
    this.talkCategoriesProviderProvider = talkCategoriesProviderProvider;
    this.talkDirectoryManagerProvider = talkDirectoryManagerProvider;
    this.recommendationsProvider = recommendationsProvider;
    this.favoritesProvider = favoritesProvider;
    this.recentsProvider = recentsProvider;
    this.contentApiProvider = contentApiProvider;
  }

  @Override
  public DataProviderFactoryImpl get() {
    // Calls each provider's get() in the order listed, which follows the DataProviderFactoryImpl
    // constructor from configuration to contentApi. A new instance is returned on each call.
    return new DataProviderFactoryImpl(
        configurationProvider.get(),
        recommendationsFilterProvider.get(),
        locationProvider.get(),
        userProvider.get(),
        customGenresProviderProvider.get(),
        catalogApiProvider.get(),
        searchApiProvider.get(),
        talkCategoriesProviderProvider.get(),
        talkDirectoryManagerProvider.get(),
        recommendationsProvider.get(),
        favoritesProvider.get(),
        recentsProvider.get(),
        contentApiProvider.get());
  }

  /**
   * A static alternative to the constructor that takes the same thirteen providers in the same
   * order. The result is typed as the Factory interface.
   */
  public static Factory<DataProviderFactoryImpl> create(
      Provider<Configuration> configurationProvider,
      Provider<RecommendationsFilter> recommendationsFilterProvider,
      Provider<LocationProvider> locationProvider, Provider<UserProvider> userProvider,
      Provider<CustomGenresProvider> customGenresProviderProvider,
      Provider<CatalogApi> catalogApiProvider, Provider<SearchApi> searchApiProvider,
      Provider<TalkCategoriesProvider> talkCategoriesProviderProvider,
      Provider<TalkDirectoryManager> talkDirectoryManagerProvider,
      Provider<RecommendationsProvider> recommendationsProvider,
      Provider<FavoritesProvider> favoritesProvider, Provider<RecentsProvider> recentsProvider,
      Provider<ContentApi> contentApiProvider) {
    return new DataProviderFactoryImpl_Factory(
        configurationProvider,
        recommendationsFilterProvider,
        locationProvider,
        userProvider,
        customGenresProviderProvider,
        catalogApiProvider,
        searchApiProvider,
        talkCategoriesProviderProvider,
        talkDirectoryManagerProvider,
        recommendationsProvider,
        favoritesProvider,
        recentsProvider,
        contentApiProvider);
  }
}
