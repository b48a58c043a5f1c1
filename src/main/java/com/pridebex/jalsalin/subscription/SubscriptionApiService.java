/*
 * Declares the Retrofit endpoints for subscriptions. Calls that change state take the profile and
 * session ids as the X-IHR-Profile-ID and X-IHR-Session-ID headers and return Completable, so only
 * success or failure comes back. The two upsell reads return Single with a parsed response and are
 * keyed by the Accept-Language header instead of ids. Relative paths resolve against the base URL
 * of the Retrofit instance that creates this service.
 */
package com.pridebex.jalsalin.subscription;

import com.pridebex.jalsalin.subscription.upsell.UpsellTiersResponse;
import com.pridebex.jalsalin.subscription.upsell.UpsellTriggerResponse;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Completable;
import rx.Single;

public interface SubscriptionApiService {
    /**
     * The body is the store purchase object. The three query values tag where the upsell came
     * from, and a null one is left out of the URL.
     */
    @POST("api/v3/subscription/external/google")
    Completable updateGoogleSubscription(@Body JsonObject json,
                                         @Header("X-IHR-Profile-ID") String profileId,
                                         @Header("X-IHR-Session-ID") String sessionId,
                                         @Query("upsellFrom") String upsellInitiator,
                                         @Query("upsellVersion") String upsellVersion,
                                         @Query("campaign") String upsellCampaign);

    @POST("api/v3/subscription/external/amazon")
    Completable updateAmazonSubscription(@Body JsonObject json,
                                         @Header("X-IHR-Profile-ID") String profileId,
                                         @Header("X-IHR-Session-ID") String sessionId,
                                         @Query("upsellFrom") String upsellInitiator,
                                         @Query("upsellVersion") String upsellVersion,
                                         @Query("campaign") String upsellCampaign);

    /**
     * The body here is the wrapper object holding the "receipts" array, not a single receipt.
     */
    @POST("api/v3/subscription/external/google/sync")
    Completable syncGoogleSubscriptions(@Body JsonObject json,
                                        @Header("X-IHR-Profile-ID") String profileId,
                                        @Header("X-IHR-Session-ID") String sessionId);

    @POST("api/v3/subscription/external/amazon/sync")
    Completable syncAmazonSubscriptions(@Body JsonObject json,
                                        @Header("X-IHR-Profile-ID") String profileId,
                                        @Header("X-IHR-Session-ID") String sessionId);

    /**
     * Unlike the other Amazon calls, cancellation uses PUT.
     */
    @PUT("api/v3/subscription/external/amazon/cancel")
    Completable cancelAmazonSubscriptions(@Body JsonObject json,
                                        @Header("X-IHR-Profile-ID") String profileId,
                                        @Header("X-IHR-Session-ID") String sessionId);

    /**
     * The body is serialized from InternalSubscriptionRequest rather than passed as a raw
     * JsonObject. The path sits under the "internal" prefix.
     */
    @POST("internal/api/v3/subscription/internalSubscription")
    Completable internalSubscription(@Body InternalSubscriptionRequest internalRequest,
                                        @Header("X-IHR-Profile-ID") String profileId,
                                        @Header("X-IHR-Session-ID") String sessionId);

    /**
     * DELETE takes no body. The profile id appears twice: as the {profileId} path segment through
     * the first parameter, and as the header.
     */
    @DELETE("internal/api/v3/subscription/subscriptions/{profileId}")
    Completable resetSubscriptions(@Path("profileId") String path, @Header("X-IHR-Profile-ID") String profileId,
                                    @Header("X-IHR-Session-ID") String sessionId);

    /**
     * isTrialEligible is boxed, so a null value drops the query parameter, while false is sent
     * explicitly.
     */
    @GET("api/v3/subscription/upsell/tiers")
    Single<UpsellTiersResponse> upsellTiers(@Header("Accept-Language") String language,
                                            @Query("tier") String preSelectedTier,
                                            @Query("isTrialEligible") Boolean isTrialEligible);

    /**
     * This is the only path with a leading slash. Retrofit resolves it from the host root, so any
     * path segments in the base URL are not prepended here, unlike the other endpoints.
     */
    @GET("/api/v3/subscription/upsell/context/{context}")
    Single<UpsellTriggerResponse> upsellContext(@Header("Accept-Language") String language,
                                                @Path("context") String preSelectedContext,
                                                @Query("tier") String preSelectedTier,
                                                @Query("isTrialEligible") Boolean isTrialEligible);
}
