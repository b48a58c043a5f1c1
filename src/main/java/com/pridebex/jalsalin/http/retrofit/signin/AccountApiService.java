/*
 * Declares the account endpoints that Retrofit turns into HTTP calls: password login, short-lived
 * and long-lived token login, combined login-or-signup for password and OAuth users, OAuth
 * credential removal, a reset-password email, a password change and fetching a login token. Every
 * method posts a form-encoded body and returns a Single of Result. A transport failure therefore
 * arrives as a Result holding the error rather than as onError, so callers must check which case
 * they received. Some calls carry the profile and session ids both as form fields and in the
 * X-User-Id and X-Session-Id headers.
 */
package com.pridebex.jalsalin.http.retrofit.signin;

import com.google.gson.JsonObject;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Single;

public interface AccountApiService {

    /**
     * Form fields whose value is null are left out of the body, and the Boolean flags are sent as
     * the strings true or false.
     */
    @POST("/api/v1/account/login")
    @FormUrlEncoded
    Single<Result<JsonObject>> login(@Field("userName") String userName,
                                     @Field("password") String password,
                                     @Field("host") String host,
                                     @Field("deviceName") String deviceName,
                                     @Field("deviceId") String deviceId,
                                     @Field("setCurrentStreamer") Boolean setCurrentStreamer,
                                     @Field("generateToken") Boolean generateToken);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * while the slash-prefixed paths resolve from the host root. The two forms reach the same
     * place only when the base URL has no path segment.
     */
    @POST("api/v1/account/loginWithShortLivedToken")
    @FormUrlEncoded
    Single<Result<JsonObject>> loginWithShortLivedToken(@Field("host") String host,
                                                        @Field("token") String token,
                                                        @Field("deviceId") String deviceId,
                                                        @Field("deviceName") String deviceName);

    /**
     * The profile id goes both as the profileId field and, through profileId2, as the X-User-Id
     * header, so the caller passes it in both slots. The session id travels only as a header, and
     * null header values are skipped.
     */
    @POST("api/v1/account/loginWithToken")
    @FormUrlEncoded
    Single<Result<JsonObject>> loginWithToken(@Field("profileId") String profileId,
                                              @Field("host") String host,
                                              @Field("hash") String hash,
                                              @Field("timeStamp") Long timeStamp,
                                              @Field("token") String token,
                                              @Field("deviceName") String deviceName,
                                              @Field("deviceId") String deviceId,
                                              @Header("X-User-Id") String profileId2,
                                              @Header("X-Session-Id") String sessionId);

    /**
     * The trackingParams value is substituted directly after loginOrCreateUser with no separator
     * and is URL-encoded as a path value. Retrofit rejects a null path value, so callers must
     * always pass a string. Apart from generateToken, the signup values such as birth year and
     * opt-out go as caller-formatted strings.
     */
    @POST("/api/v1/account/loginOrCreateUser{trackingParams}")
    @FormUrlEncoded
    Single<Result<JsonObject>> loginOrCreateUser(@Field("userName") String userName,
                                                 @Field("password") String password,
                                                 @Field("zipCode") String zipCode,
                                                 @Field("birthYear") String birthYearString,
                                                 @Field("gender") String gender,
                                                 @Field("host") String host,
                                                 @Field("deviceName") String deviceName,
                                                 @Field("deviceId") String deviceId,
                                                 @Field("appInstallTime") String installTime,
                                                 @Field("sendWelcomeEmail") String welcomeEmail,
                                                 @Field("emailOptOut") String optOut,
                                                 @Field("termsAcceptanceDate") String termsAcceptanceDate,
                                                 @Field("generateToken") Boolean generateToken,
                                                 @Path("trackingParams") String trackingParams,
                                                 @Header("X-User-Id") String profileId,
                                                 @Header("X-Session-Id") String sessionId);

    /**
     * profileId and sessionId are sent as form fields, and profileId2 and sessionId2 repeat them
     * as headers, so each caller passes the same pair twice.
     */
    @POST("/api/v1/account/removeOauthCred")
    @FormUrlEncoded
    Single<Result<JsonObject>> removeOauthCred(@Field("accessTokenType") String accessTokenType,
                                               @Field("profileId") String profileId,
                                               @Field("sessionId") String sessionId,
                                               @Header("X-User-Id") String profileId2,
                                               @Header("X-Session-Id") String sessionId2);

    /**
     * Uses the same trackingParams substitution as loginOrCreateUser; the OAuth identity travels
     * as oauthUuid together with accessToken and accessTokenType.
     */
    @POST("/api/v1/account/loginOrCreateOauthUser{trackingParams}")
    @FormUrlEncoded
    Single<Result<JsonObject>> loginOrCreateOauthUser(@Field("userName") String userName,
                                                      @Field("host") String host,
                                                      @Field("oauthUuid") String oauthUuid,
                                                      @Field("generateToken") Boolean generateToken,
                                                      @Field("deviceName") String deviceName,
                                                      @Field("deviceId") String deviceId,
                                                      @Field("accessToken") String accessToken,
                                                      @Field("accessTokenType") String accessTokenType,
                                                      @Field("appInstallTime") String installTime,
                                                      @Field("setCurrentStreamer") Boolean setCurrentStreamer,
                                                      @Field("sendWelcomeEmail") Boolean sendWelcomeEmail,
                                                      @Path("trackingParams") String trackingParams,
                                                      @Header("X-User-Id") String profileId,
                                                      @Header("X-Session-Id") String sessionId);

    /**
     * Only the user name goes in the body; null id headers are omitted from the request.
     */
    @POST("/api/v1/account/generateResetPwEmail")
    @FormUrlEncoded
    Single<Result<JsonObject>> forgotPassword(@Field("userName") String userName,
                                              @Header("X-User-Id") String profileId,
                                              @Header("X-Session-Id") String sessionId);

    /**
     * The new and old passwords share one form body with the session pair, which the headers
     * repeat.
     */
    @POST("/api/v1/account/updatePw")
    @FormUrlEncoded
    Single<Result<JsonObject>> updatePassword(@Field("newPw") String newPw,
                                              @Field("oldPw") String oldPw,
                                              @Field("profileId") String profileId,
                                              @Field("sessionId") String sessionId,
                                              @Header("X-User-Id") String profileId2,
                                              @Header("X-Session-Id") String sessionId2);

    @POST("/api/v1/account/getLoginToken")
    @FormUrlEncoded
    Single<Result<JsonObject>> getLoginToken(@Field("profileId") String profileId,
                                             @Field("sessionId") String sessionId,
                                             @Header("X-User-Id") String profileId2,
                                             @Header("X-Session-Id") String sessionId2);
}
