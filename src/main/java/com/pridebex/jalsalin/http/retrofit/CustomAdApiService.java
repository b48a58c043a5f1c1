/*
 * Retrofit declaration that POSTs an AdsRequest as the JSON body with user and session headers,
 * returning the AdsResponse as a Single.
 */
package com.pridebex.jalsalin.http.retrofit;

import com.pridebex.jalsalin.http.retrofit.entity.AdsRequest;
import com.pridebex.jalsalin.http.retrofit.entity.AdsResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Single;

public interface CustomAdApiService {

    @POST("/api/v2/playback/ads")
    Single<AdsResponse> getAds(
            @Header("X-User-Id") String userId,
            @Header("X-Session-Id") String sessionId,
            @Body AdsRequest adsRequest);
}
