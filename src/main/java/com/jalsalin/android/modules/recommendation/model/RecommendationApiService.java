/*
 * Retrofit declarations for the recommendation endpoints: two GET lookups that return a
 * RecommendationResponse and one POST that suppresses stations. Every call sends the caller's user
 * and session ids as X-User-Id and X-Session-Id headers; Retrofit leaves out any @Query parameter
 * passed as null.
 */
package com.jalsalin.android.modules.recommendation.model;

import com.pridebex.jalsalin.api.recommendation.RecommendationResponse;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Completable;
import rx.Single;

public interface RecommendationApiService {

    /**
     * ownerProfileId fills the path segment. The paging values are boxed Integers, but
     * RecommendationApi always passes them from ints, so they are never null and are always sent.
     */
    @GET("/api/v2/recs/{ownerProfileId}")
    Single<RecommendationResponse> getRecommendationByProfile(@Path("ownerProfileId") final String ownerProfileId,
                                                              @Query("campaignId") final String campaignId,
                                                              @Query("fields") final String fields,
                                                              @Query("lat") final String lat,
                                                              @Query("lng") final String lng,
                                                              @Query("limit") final Integer limit,
                                                              @Query("offset") final Integer offset,
                                                              @Query("template") final String template,
                                                              @Query("zipCode") final String zipCode,
                                                              @Header("X-User-Id") final String userId,
                                                              @Header("X-Session-Id") final String sessionId);

    /**
     * Posts a JSON body of the form {"stations":[{"type":…,"id":…}]} built by RecommendationApi;
     * an empty or ignored response body is enough for the Completable to succeed.
     */
    @POST("/api/v2/taste/{ownerProfileId}/suppress/stations/add")
    Completable dismissRecommendation(@Path("ownerProfileId") final String profileId,
                                      @Body JsonObject body,
                                      @Header("X-User-Id") final String userId,
                                      @Header("X-Session-Id") final String sessionId);

    /**
     * genreId carries several ids joined by commas in one parameter, not one repeated parameter
     * per id.
     */
    @GET("/api/v2/recs/genre")
    Single<RecommendationResponse> getRecommendationByGenreIds(@Query("fields") final String fields,
                                                               @Query("genreId") final String genreIds,
                                                               @Query("lat") final String lat,
                                                               @Query("lng") final String lng,
                                                               @Query("limit") final Integer limit,
                                                               @Query("offset") final Integer offset,
                                                               @Query("template") final String template,
                                                               @Query("zipCode") final String zipCode,
                                                               @Header("X-User-Id") final String userId,
                                                               @Header("X-Session-Id") final String sessionId);
}
