/*
 * Declares the Retrofit GET endpoints for bootstrap data, with a single response per request.
 */
package com.pridebex.jalsalin.http.retrofit.bootstrap;

import com.pridebex.jalsalin.api.GetClientConfigurationResponse;
import com.pridebex.jalsalin.api.LiveRadioAdConfigResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Single;

/**
 * Query parameters go into the URL, while the user and session ids travel as headers.
 */
public interface BootstrapApiService {

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any base path.
     */
    @GET("/api/v1/bootstrap/getLiveRadioAdConfig")
    Single<LiveRadioAdConfigResponse> getLiveRadioAdConfig(@Query("hostname") String hostname,
                                                           @Header("X-User-Id") String xUserId,
                                                           @Header("X-Session-Id") String xSessionId);

    /**
     * Both query values may be null, and Retrofit omits a null query parameter.
     */
    @GET("/api/v1/bootstrap/getClientConfig")
    Single<GetClientConfigurationResponse> getClientConfig(@Query("clientVersion") String clientVersion,
                                                           @Query("deviceName") String deviceName,
                                                           @Header("X-User-Id") String xUserId,
                                                           @Header("X-Session-Id") String xSessionId);
}
