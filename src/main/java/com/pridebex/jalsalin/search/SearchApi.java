/*
 * Runs the /api/v3/search/all request with different sets of category flags. Each method creates a
 * SearchApiService through RetrofitApiFactory and passes the query, the per-category row limit,
 * the boost market id, the flags as "true"/"false" query parameters from SearchCategoryOption.map,
 * and a start index. It then converts the RawSearchResponse with SearchResponse.from and applies
 * Rx.applyRetrofitSchedulers. Only fetchCategorySearchResults lets the caller page; the others
 * always start at index 0.
 */
package com.pridebex.jalsalin.search;

import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import javax.inject.Inject;

import rx.Single;

public class SearchApi {

    /**
     * First-page offset, used by every method except fetchCategorySearchResults.
     */
    private static final int START_INDEX = 0;
    private final RetrofitApiFactory mRetrofitApiFactory;

    @Inject
    public SearchApi(final RetrofitApiFactory retrofitApiFactory) {
        // Rejects a null factory at construction, so the fetch methods can call createApi without
        // checks.
        Validate.argNotNull(retrofitApiFactory, "retrofitApiFactory");
        mRetrofitApiFactory = retrofitApiFactory;
    }

    /**
     * Same request as fetchCategorySearchResults with startIndex fixed at 0. A null option throws
     * NullPointerException when option.map() runs.
     */
    public Single<SearchResponse> fetchFilteredSearchResults(final String query, final int maxRows, final int boostMarketId, final SearchCategoryOption option) {
        return mRetrofitApiFactory.createApi(SearchApiService.class)
                .getSearchResult(query, maxRows, boostMarketId, option.map(), START_INDEX)
                .map(SearchResponse::from)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * The default set turns on track, artist, station, keyword, bundle, playlist and podcast; talk
     * shows and featured stations stay off.
     */
    public Single<SearchResponse> fetchAllSearchResults(final String query, final int maxRows, final int boostMarketId) {
        return mRetrofitApiFactory.createApi(SearchApiService.class)
                .getSearchResult(query, maxRows, boostMarketId, SearchCategoryOption.SEARCH_ALL_DEFAULT.map(), START_INDEX)
                .map(SearchResponse::from)
                .compose(Rx::applyRetrofitSchedulers);
    }

    @Deprecated
    public Single<SearchResponse> fetchAllSearchResultsWithPerfectFor(final String query,
                                                                      final int maxRows,
                                                                      final int boostMarketId) {
        // Flags come from the positional constructor: track, artist, station, keyword, talk shows
        // and featured stations are on; bundle, playlist and podcast are off.
        return mRetrofitApiFactory.createApi(SearchApiService.class)
                .getSearchResult(query, maxRows, boostMarketId, SearchCategoryOption.SEARCH_ALL_PERFECT_FOR.map(), START_INDEX)
                .map(SearchResponse::from)
                .compose(Rx::applyRetrofitSchedulers);
    }

    @Deprecated
    public Single<SearchResponse> fetchAllSearchResultsWithoutPlaylist(final String query,
                                                                       final int maxRows,
                                                                       final int boostMarketId) {
        // Like the default set minus bundle and playlist: only track, artist, station, keyword and
        // podcast are on.
        return mRetrofitApiFactory.createApi(SearchApiService.class)
                .getSearchResult(query, maxRows, boostMarketId, SearchCategoryOption.SEARCH_ALL_WITHOUT_PLAYLIST.map(), START_INDEX)
                .map(SearchResponse::from)
                .compose(Rx::applyRetrofitSchedulers);
    }


    public Single<SearchResponse> fetchAllSearchResultsWithTalk(final String query,
                                                                final int maxRows,
                                                                final int boostMarketId) {
        // Swaps bundle and podcast for talk shows: track, artist, station, keyword, playlist and
        // talk shows are on.
        return mRetrofitApiFactory.createApi(SearchApiService.class)
                .getSearchResult(query, maxRows, boostMarketId, SearchCategoryOption.SEARCH_ALL_TALK.map(), START_INDEX)
                .map(SearchResponse::from)
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<SearchResponse> fetchCategorySearchResults(final String query,
                                                             final int maxRows,
                                                             final int startIndex,
                                                             final int boostMarketId,
                                                             final SearchCategoryOption option) {
        // Paging example: maxRows 20 and startIndex 40 send maxRows=20 and startIndex=40, asking
        // each enabled category for rows from offset 40.
        return mRetrofitApiFactory.createApi(SearchApiService.class)
                .getSearchResult(query, maxRows, boostMarketId, option.map(), startIndex)
                .map(SearchResponse::from)
                .compose(Rx::applyRetrofitSchedulers);
    }
}
