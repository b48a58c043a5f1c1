package com.pridebex.jalsalin.appinterface;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.mystations.MyStationsProvider;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.search.SearchResponse;

import java.util.List;

/**
 * Used to provide various local and remote data providers without exposing the internal implementation of those
 * providers. The providers should be scoped to app process lifetime, unless otherwise noted.
 */
public interface DataProviderFactory {
    /**
     * @return provides all the search items current from the network call.
     * Returns null if it fails to get any response.
     */
    DataProvider<SearchResponse> getSearchProvider(String keyword, SearchType searchType, int limit);

    /**
     * Provides all Favorites stations ordered by action time.
     */
    DataProvider<List<Station>> getFavoritesProvider();

    /**
     * Provides recently played stations, not exceeding maximum list size.
     */
    DataProvider<List<Station>> getRecentsProvider();

    /**
     * Provides related artists network call.
     * Returns null if it fails to get any response.
     */
    DataProvider<List<Artist>> getSimilarArtistsProvider(long artistId);

    /**
     * Provides related stations network call.
     * Returns null if it fails to get any response.
     */
    DataProvider<List<FeaturedStation>> getFeaturedStationProvider(long stationId);

    /**
     * Provides all the available genre object from the api call.
     * Returns null if it fails to get any response.
     */
    DataProvider<List<GenreV2>> getLiveGenresProvider();

    /**
     * Provides all the live stations based on a genre id from the api call.
     * Returns null if it fails to get any response.
     */
    DataProvider<List<LiveStation>> getLiveGenreStationsProvider(int genreId);

    /**
     * Provides all the live stations based on a city id from the api call.
     * Returns null if it fails to get any response.
     */
    DataProvider<List<LiveStation>> getLiveStationsByCityProvider(int cityId);

    /**
     * Provides list of {@link LiveStation} based on a list of comma separated station ids.
     * Returns null if it fails to get any response.
     *
     * @param stationIds - for example, "323423,736536,258288,24588"
     */
    DataProvider<List<LiveStation>> getLiveStationsByIdProvider(String stationIds);

    /**
     * Provides all available Talk Topic categories.
     * Returns null if it fails to get any response.
     */
    DataProvider<List<TalkCategory>> getTalkCategoriesProvider();

    /**
     * Provides talk shows for a single category based on its category id.
     * Returns null if it fails to get any response.
     */
    DataProvider<List<TalkShow>> getTalkCategoryShows(String categoryID);

    /**
     * Provides a list of artists whose music belongs to the custom genre chosen by the user.
     * Returns an empty list if it fails to get any response.
     */
    DataProvider<List<RecommendationItem>> getCustomGenreArtistsProvider(String genreId);

    /**
     * Provides a list of custom genre items for the taste profile.
     * Returns an empty list if it fails to get any response.
     */
    DataProvider<List<Genre>> getCustomGenresProvider();

    /**
     * Provides access to the my stations stream content and updates.
     * MyStations type is for mobile side only, if there are MyStations available in connected car mode -
     * they should be communicated to the car apps over IHRCP interfaces.
     */
    MyStationsProvider getMyStationsProvider(int limit);

    /**
     * Provides access to the album rec, recent, popular, and saved recommendations.
     */
    RecommendationsProvider getRecommendationsProvider(int limit);
}
