package com.pridebex.jalsalin.http.retrofit.reporting;

import com.google.gson.JsonObject;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Single;

/**
 * API service for reporting concerns that is responsible just for doing HTTP calls and not much else
 */
public interface ReportingApiServiceV3 {

    /**
     * Result carries network failures as values instead of errors, so the caller can inspect any
     * outcome.
     */
    @POST("/api/v3/playback/reporting")
    Single<Result<JsonObject>> report(@Body final JsonObject request, @Header("X-IHR-Profile-ID")
    final String profileId, @Header("X-IHR-Session-ID") final String userSessionId);
}
