/*
 * Declares the three taste requests. Each carries the caller's profile id, session id and locale
 * as the X-User-Id, X-Session-Id and X-locale headers.
 */
package com.pridebex.jalsalin.http.retrofit.taste;

import com.pridebex.jalsalin.api.taste.TasteProfileResponse;
import com.pridebex.jalsalin.api.taste.TasteResponse;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Completable;
import rx.Single;

public interface TasteApiService {

    @GET("/api/v2/content/genre")
    Single<TasteResponse> getTasteGenres(
            @Header("X-User-Id") String profileId,
            @Header("X-Session-Id") String sessionId,
            @Header("X-locale") String locale);

    /**
     * ownerProfileId selects whose profile is read, while the X-User-Id header names the caller,
     * so the two may differ. A null fields value drops the query parameter.
     */
    @GET("api/v2/taste/{ownerProfileId}")
    Single<TasteProfileResponse> getTasteProfile(
            @Path("ownerProfileId") String ownerProfileId,
            @Query("fields") String fields,
            @Header("X-User-Id") String profileId,
            @Header("X-Session-Id") String sessionId,
            @Header("X-locale") String locale);

    /**
     * The JsonObject body is serialized by the factory's converter. The Completable reports only
     * success or failure and carries no response payload.
     */
    @POST("api/v2/taste/{ownerProfileId}/genre")
    Completable saveTasteGenres(
            @Path("ownerProfileId") String ownerProfileId,
            @Body JsonObject jsonObject,
            @Header("X-User-Id") String profileId,
            @Header("X-Session-Id") String sessionId,
            @Header("X-locale") String locale);
}
