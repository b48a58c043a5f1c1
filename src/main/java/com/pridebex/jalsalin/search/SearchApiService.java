package com.pridebex.jalsalin.search;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Single;

/**
 * The query map adds ten category keys, each "true" or "false", next to the named parameters.
 */
public interface SearchApiService {

    /**
     * @param query keywords to search
     * @param count number of items for each category
     * @param marketId Market Id, specified here will boost results for the same market
     * @param querySegments category flags selecting which result sets are requested
     * @param startIndex starting index for paging
     */
    @GET("/api/v3/search/all")
    Single<RawSearchResponse> getSearchResult(@Query("keywords") String query,
                                              @Query("maxRows") int count,
                                              @Query("boostMarketId") int marketId,
                                              @QueryMap Map<String, String> querySegments,
                                              @Query("startIndex") int startIndex);
}
