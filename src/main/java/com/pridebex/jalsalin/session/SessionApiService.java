/*
 * Retrofit declares two POST calls to the session API, each returning an Rx Single. Both send the
 * profile and session ids as request headers. The token call also puts a user id into the {userId}
 * path segment.
 */
package com.pridebex.jalsalin.session;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Single;

/**
 * Retrofit service for the session api.
 */
public interface SessionApiService {
    @POST("api/v3/session/setActiveStreamer")
    Single<String> setActiveStreamer(@Header("X-IHR-Profile-ID") String profileId,
                                     @Header("X-IHR-Session-ID") String sessionId);

    @POST("api/v3/session/token/{userId}")
    Single<TokenResponse> getToken(@Path("userId") String userId,
                              @Header("X-IHR-Profile-ID") String profileId,
                              @Header("X-IHR-Session-ID") String sessionId);
}
