/*
 * Retrofit declaration of the location config GET request. Query parameters carry the host,
 * version, user, device, location and network details, and two headers carry the profile and
 * session ids. The response arrives as an RxJava Single of LocationConfigData.
 */
package com.jalsalin.android.modules.localization;

import com.jalsalin.android.modules.localization.data.LocationConfigData;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Single;

public interface LocationConfigApiService {

    /**
     * The relative path resolves against the base URL of the Retrofit instance that builds this
     * service. Null arguments are dropped from the query string and headers rather than sent as
     * empty values.
     */
    @GET("api/v3/locationConfig")
    Single<LocationConfigData> getLocationConfig(@Query("hostname") String hostname,
                                                 @Query("version") String version,
                                                 @Query("email") String userEmail,
                                                 @Query("oauth") String oauthToken,
                                                 @Query("deviceId") String deviceId,
                                                 @Query("countryCode") String countryCode,
                                                 @Query("lat") String latitude,
                                                 @Query("lng") String longitude,
                                                 @Query("carrier") String carrier,
                                                 @Query("ip") String ipAddress,
                                                 @Query("accountType") String accountType,
                                                 @Header("X-IHR-Profile-ID") String profileId,
                                                 @Header("X-IHR-Session-ID") String sessionId);
}
