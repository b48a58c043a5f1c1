/*
 * Describes one token request sent to a URL chosen per call. Every value travels as a query
 * parameter, and the POST has no body.
 */
package com.pridebex.jalsalin.http.retrofit.signin;

import com.pridebex.jalsalin.http.retrofit.entity.GoogleOauthResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Single;

public interface GoogleOauthApiService {
    @POST
    Single<GoogleOauthResponse> getCredentials(
            @Url String endpoint,
            @Query("client_id") String clientId,
            @Query("client_secret") String clientSecret,
            @Query("code") String code,
            @Query("id_token") String idToken,
            @Query("grant_type") String grantType);
}
