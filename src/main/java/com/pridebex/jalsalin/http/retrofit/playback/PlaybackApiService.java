package com.pridebex.jalsalin.http.retrofit.playback;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Completable;

/**
 * API service for playback concerns that is responsible just for doing HTTP calls and not much else
 */
public interface PlaybackApiService {

    /**
     * Completable only signals success or failure; profile and session ids travel as headers,
     * never in the body.
     */
    @POST("/api/v3/playback/liveStation/reporting")
    Completable liveStationReporting(@Body final JsonObject reportRequest,
                                     @Header("X-IHR-Profile-ID") final String profileId,
                                     @Header("X-IHR-Session-ID") final String sessionId);

}
