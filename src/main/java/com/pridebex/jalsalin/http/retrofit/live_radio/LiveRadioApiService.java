/*
 * Declares the Retrofit endpoints for live radio as form-encoded POSTs that return Completable, so
 * only success or failure reaches the caller. Each request carries the user and session as form
 * fields and again as headers. LiveRadioApi is the caller that fills both from the same values.
 */
package com.pridebex.jalsalin.http.retrofit.live_radio;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Completable;

public interface LiveRadioApiService {

    @FormUrlEncoded
    @POST("/api/v1/liveRadio/{ownerProfileId}/{liveRadioStationId}/registerListen")
    Completable registerListen(@Path("ownerProfileId") String ownerProfileId,
                               @Path("liveRadioStationId") String liveRadioStationId,
                               @Field("isSavedStation") Boolean isSavedStation,
                               @Field("profileId") String profileId,
                               @Field("sessionId") String sessionId,
                               @Header("X-User-Id") String xUserId,
                               @Header("X-Session-Id") String xSessionId);

    /**
     * Every field uses a boxed type, so a null argument leaves that field out of the form body.
     * parentId receives the caller's subtype value.
     */
    @FormUrlEncoded
    @POST("/api/v1/liveRadio/reportStreamStarted")
    Completable reportStreamStarted(@Field("artistId") Long artistId,
                                    @Field("contentId") Long contentId,
                                    @Field("host") String host,
                                    @Field("parentId") String parentId,
                                    @Field("playedFrom") Integer playedFrom,
                                    @Field("profileId") String profileId,
                                    @Field("sessionId") String sessionId,
                                    @Header("X-User-Id") String xUserId,
                                    @Header("X-Session-Id") String xSessionId);

}
