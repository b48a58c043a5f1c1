/*
 * Declares the Retrofit service that the favorites client builds through its factory. Every method
 * returns a Single of Result, so HTTP and network failures arrive as values rather than as stream
 * errors. Each call carries the user and session ids in the X-User-Id and X-Session-Id headers,
 * and the profile id is also placed in the path.
 */
package com.jalsalin.android.modules.favorite.service;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

/**
 * Favorites endpoints of the profile API.
 */
interface FavoritesApiServiceV2 {
    /**
     * Same path as getAllFavorites, but with a hardFill query instead of a campaign id; the ETag
     * header carries the value the caller passes in.
     */
    @GET("/api/v2/profile/{profileId}/favorites")
    Single<Result<String>> getFavoritesOrRecommendations(
        @Header("X-User-Id") String userId,
        @Header("X-Session-Id") String sessionId,
        @Header("ETag") String eTag,
        @Path("profileId") String profileId,
        @Query("hardFill") int hardFill,
        @Query("offset") int offset,
        @Query("limit") int limit);

    /**
     * campaignId, offset and limit become query parameters, and the body is returned as a raw
     * String for the caller to parse.
     */
    @GET("/api/v2/profile/{profileId}/favorites")
    Single<Result<String>> getAllFavorites(
            @Header("X-User-Id") String userId,
            @Header("X-Session-Id") String sessionId,
            @Header("ETag") String eTag,
            @Path("profileId") String profileId,
            @Query("campaignId") String campaignId,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Type key and id are path segments and no body is sent; the reply body is typed as Object
     * because callers use only its status and headers.
     */
    @POST("/api/v2/profile/{profileId}/favorites/station/{stationType}/{stationId}")
    Single<Result<Object>> addToFavorites(
            @Header("X-User-Id") String userId,
            @Header("X-Session-Id") String sessionId,
            @Path("profileId") String profileId,
            @Path("stationType") String stationType,
            @Path("stationId") String stationId);

    /**
     * The JSON body carries the full favorites list in a single request.
     */
    @POST("/api/v2/profile/{profileId}/favorites")
    Single<Result<Object>> saveFavorites(
            @Header("X-User-Id") String userId,
            @Header("X-Session-Id") String sessionId,
            @Path("profileId") String profileId,
            @Body RequestBody body);

    /**
     * Deletion uses POST to a /delete path rather than the HTTP DELETE method.
     */
    @POST("/api/v2/profile/{profileId}/favorites/delete")
    Single<Result<Object>> deleteAllFavorites(
            @Header("X-User-Id") String userId,
            @Header("X-Session-Id") String sessionId,
            @Path("profileId") String profileId);

    /**
     * Same /delete-over-POST pattern as deleteAllFavorites, scoped to one station by type and id.
     */
    @POST("/api/v2/profile/{profileId}/favorites/station/{stationType}/{stationId}/delete")
    Single<Result<Object>> deleteFromFavorites(
            @Header("X-User-Id") String userId,
            @Header("X-Session-Id") String sessionId,
            @Path("profileId") String profileId,
            @Path("stationType") String stationType,
            @Path("stationId") String stationId);
}
