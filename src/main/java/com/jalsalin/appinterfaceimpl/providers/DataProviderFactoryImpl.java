/*
 * Hands out DataProvider instances built from one injected set of APIs and providers, with the
 * class marked @Singleton. Four getters (recents, custom genres, talk categories, favorites)
 * return the same injected object on every call. The rest build a new provider per call from that
 * call's argument plus the shared dependencies it needs. The constructor only stores its thirteen
 * arguments, and no method reassigns them. getMyStationsProvider combines the favorites and
 * recents providers with a configuration flag.
 */
package com.jalsalin.appinterfaceimpl.providers;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.SearchType;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.mystations.MyStationsProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilter;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.pridebex.jalsalin.http.retrofit.content.ContentApi;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.pridebex.jalsalin.search.SearchApi;
import com.pridebex.jalsalin.search.SearchResponse;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;
import com.jalsalin.appinterfaceimpl.custom.CustomGenreArtistsProvider;
import com.jalsalin.appinterfaceimpl.custom.CustomGenresProvider;
import com.jalsalin.appinterfaceimpl.live.LiveGenreStationsProvider;
import com.jalsalin.appinterfaceimpl.live.LiveGenresProvider;
import com.jalsalin.appinterfaceimpl.live.LiveStationsByCityProvider;
import com.jalsalin.appinterfaceimpl.live.LiveStationsByIdProvider;
import com.jalsalin.appinterfaceimpl.mystations.MyStationsProviderImpl;
import com.jalsalin.appinterfaceimpl.recents.RecentsProvider;
import com.jalsalin.appinterfaceimpl.recommendations.RecommendationsProviderImpl;
import com.jalsalin.appinterfaceimpl.search.SearchProvider;
import com.jalsalin.appinterfaceimpl.talk.TalkCategoriesProvider;
import com.jalsalin.appinterfaceimpl.talk.TalkCategoryShowsProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Generic provider factory for the data layer.
 */
@Singleton
public class DataProviderFactoryImpl implements DataProviderFactory {

    /**
     * Read only by getRecommendationsProvider.
     */
    private final RecommendationsFilter mRecommendationsFilter;
    /**
     * Shared by the live genre stations, live stations by city and search providers.
     */
    private final LocationProvider mLocationProvider;
    private final UserProvider mUserProvider;
    /**
     * Read only for isPodcastDisabled when getMyStationsProvider builds its provider.
     */
    private final Configuration mConfiguration;
    /**
     * Returned unchanged by getCustomGenresProvider.
     */
    private final CustomGenresProvider mCustomGenresProviderl;
    /**
     * This is the android-modules RecommendationsProvider, not the appinterface one that
     * getRecommendationsProvider returns. It is passed into both CustomGenreArtistsProvider and
     * RecommendationsProviderImpl.
     */
    private final RecommendationsProvider mRecommendationsProvider;
    /**
     * Passed to every SimilarArtistsProvider and FeaturedStationProvider this factory creates.
     */
    private final CatalogApi mCatalogApi;
    private final SearchApi mSearchApi;
    private final TalkCategoriesProvider mTalkCategoriesProvider;
    /**
     * Passed to each TalkCategoryShowsProvider along with its category id.
     */
    private final TalkDirectoryManager mTalkDirectoryManager;
    private final FavoritesProvider mFavoritesProvider;
    /**
     * Returned unchanged by getRecentsProvider, which getMyStationsProvider also calls.
     */
    private final RecentsProvider mRecentsProvider;
    /**
     * Used only by getLiveGenresProvider.
     */
    private final ContentApi mContentApi;

    @Inject
    public DataProviderFactoryImpl(@NonNull Configuration configuration,
                                   @NonNull RecommendationsFilter recommendationsFilter,
                                   @NonNull LocationProvider locationProvider,
                                   @NonNull UserProvider userProvider,
                                   @NonNull CustomGenresProvider customGenresProvider,
                                   @NonNull CatalogApi catalogApi,
                                   @NonNull SearchApi searchApi,
                                   @NonNull TalkCategoriesProvider talkCategoriesProvider,
                                   @NonNull TalkDirectoryManager talkDirectoryManager,
                                   @NonNull RecommendationsProvider recommendationsProvider,
                                   @NonNull FavoritesProvider favoritesProvider,
                                   @NonNull RecentsProvider recentsProvider,
                                   @NonNull ContentApi contentApi)
    {
        mRecommendationsFilter = recommendationsFilter;
        mLocationProvider = locationProvider;
        mUserProvider = userProvider;
        mConfiguration = configuration;
        mCustomGenresProviderl = customGenresProvider;
        mRecommendationsProvider = recommendationsProvider;
        mCatalogApi = catalogApi;
        mSearchApi = searchApi;
        mTalkCategoriesProvider = talkCategoriesProvider;
        mTalkDirectoryManager = talkDirectoryManager;
        mFavoritesProvider = favoritesProvider;
        mRecentsProvider = recentsProvider;
        mContentApi = contentApi;
    }

    @Override
    public DataProvider<List<Station>> getRecentsProvider() {
        // Returns the same injected instance on every call, so callers share its state.
        return mRecentsProvider;
    }

    @Override
    public DataProvider<List<GenreV2>> getLiveGenresProvider() {
        // A new LiveGenresProvider is created on each call, all backed by the one ContentApi.
        return new LiveGenresProvider(mContentApi);
    }

    @Override
    public DataProvider<List<LiveStation>> getLiveGenreStationsProvider(int genreId) {
        // Each genre id gets its own provider, and all of them share the location provider.
        return new LiveGenreStationsProvider(genreId, mLocationProvider);
    }

    @Override
    public DataProvider<List<LiveStation>> getLiveStationsByIdProvider(String stationId) {
        // Takes only the station id; no shared dependency is passed in.
        return new LiveStationsByIdProvider(stationId);
    }

    @Override
    public DataProvider<List<LiveStation>> getLiveStationsByCityProvider(int cityId) {
        // Built per city id with the shared location provider.
        return new LiveStationsByCityProvider(cityId, mLocationProvider);
    }

    @Override
    public DataProvider<List<Genre>> getCustomGenresProvider() {
        return mCustomGenresProviderl;
    }

    @Override
    public DataProvider<List<RecommendationItem>> getCustomGenreArtistsProvider(String genreId) {
        // Each genre id gets its own provider, and all of them share one
        // RecommendationsProvider.
        return new CustomGenreArtistsProvider(genreId, mRecommendationsProvider);
    }

    @Override
    public DataProvider<List<TalkCategory>> getTalkCategoriesProvider() {
        // Returns the single injected TalkCategoriesProvider, not a new one.
        return mTalkCategoriesProvider;
    }

    @Override
    public DataProvider<List<TalkShow>> getTalkCategoryShows(String categoryId) {
        // Each category id gets a new provider, and all of them share the TalkDirectoryManager.
        return new TalkCategoryShowsProvider(categoryId, mTalkDirectoryManager);
    }

    @Override
    public DataProvider<List<Station>> getFavoritesProvider() {
        // Returns the same injected favorites provider that getMyStationsProvider also passes on.
        return mFavoritesProvider;
    }

    @Override
    public com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider getRecommendationsProvider(int limit) {
        // Each call builds a new provider with its own limit on top of the shared filter,
        // recommendations provider and user provider.
        return new RecommendationsProviderImpl(mRecommendationsFilter, mRecommendationsProvider, mUserProvider, limit);
    }

    @Override
    public DataProvider<List<Artist>> getSimilarArtistsProvider(long artistId) {
        // A new provider per artist id. It calls the shared CatalogApi only when its get() runs.
        return new SimilarArtistsProvider(mCatalogApi, artistId);
    }

    @Override
    public DataProvider<List<FeaturedStation>> getFeaturedStationProvider(long featureStationId) {
        // A new provider per featured station id, backed by the shared CatalogApi.
        return new FeaturedStationProvider(mCatalogApi, featureStationId);
    }

    @Override
    public DataProvider<SearchResponse> getSearchProvider(String phrase, SearchType type, int maxResultsCount) {
        // The phrase and maxResultsCount are passed on together with the shared search API and
        // location provider.
        return new SearchProvider(phrase, maxResultsCount, mSearchApi, mLocationProvider);
    }

    @Override
    public MyStationsProvider getMyStationsProvider(int limit) {
        // Gets the favorites field, the recents instance from getRecentsProvider, the
        // podcast-disabled flag as it reads at the moment of this call, and the limit.
        return new MyStationsProviderImpl(mFavoritesProvider, getRecentsProvider(), mConfiguration.isPodcastDisabled(), limit);
    }
}
