/*
 * Retrofit declaration that POSTs a StreamRequest body with user and session id headers, returning
 * the StreamResponse as a Single.
 */
package com.pridebex.jalsalin.http.retrofit;

import com.pridebex.jalsalin.http.retrofit.entity.StreamRequest;
import com.pridebex.jalsalin.http.retrofit.entity.StreamResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Single;

public interface StreamService {

    @POST("/api/v2/playback/streams")
    Single<StreamResponse> getStream(@Header("X-User-Id") String uidHeader, @Header("X-Session-Id") String sidHeader, @Body StreamRequest request);
}
