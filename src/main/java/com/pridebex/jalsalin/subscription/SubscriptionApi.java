/*
 * Wraps SubscriptionApiService so that callers pass only purchase data or upsell parameters. Each
 * method builds a service from the Retrofit factory and fills in the current profile and session
 * ids from UserDataManager, or the locale from the application for the upsell queries. It then
 * composes the shared Rx.applyRetrofitSchedulers transformer. The ids and locale are read when the
 * method runs, not when the returned Completable or Single is subscribed, so the request carries
 * the values from that moment.
 */
package com.pridebex.jalsalin.subscription;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.subscription.upsell.UpsellTiersResponse;
import com.pridebex.jalsalin.subscription.upsell.UpsellTriggerResponse;
import com.pridebex.jalsalin.user.entitlement.UserSubscriptionManager;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import javax.inject.Inject;

import rx.Completable;
import rx.Single;

public class SubscriptionApi {

    /**
     * This is the key under which syncGoogleSubscriptions nests its receipt array, giving a body
     * such as {"receipts":[{...},{...}]}.
     */
    public static final String SYNC_SUBSCRIPTIONS_REQUEST_PROPERTY_RECEIPTS = "receipts";

    private final RetrofitApiFactory mRetrofitApiFactory;
    private final UserDataManager mUserDataManager;
    private final IHeartApplication mIHeartApplication;

    @Inject
    public SubscriptionApi(RetrofitApiFactory retrofitApiFactory, UserDataManager userDataManager, IHeartApplication iHeartApplication) {
        mRetrofitApiFactory = retrofitApiFactory;
        mUserDataManager = userDataManager;
        mIHeartApplication = iHeartApplication;
    }

    /**
     * The purchase string is parsed right away. Text that is not valid JSON, or not a JSON object,
     * throws here, before any Completable is returned. The three upsell strings become query
     * parameters, and Retrofit drops any that are null.
     */
    public Completable updateGoogleSubscription(String response, String upsellInitiator, String upsellVersion, String upsellCampaign) {
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .updateGoogleSubscription(new JsonParser().parse(response).getAsJsonObject(),
                        mUserDataManager.profileId(), mUserDataManager.sessionId(),
                        upsellInitiator, upsellVersion, upsellCampaign)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * This matches the Google update, except that the caller's JsonObject is sent as the body
     * exactly as given, without parsing.
     */
    public Completable updateAmazonSubscription(JsonObject json, String upsellInitiator, String upsellVersion, String upsellCampaign) {
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .updateAmazonSubscription(json,
                        mUserDataManager.profileId(), mUserDataManager.sessionId(),
                        upsellInitiator, upsellVersion, upsellCampaign)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Each receipt string is parsed into its own object and added in list order. An empty list
     * still sends {"receipts":[]}. One malformed entry throws during the loop, so no request is
     * built for any of them.
     */
    public Completable syncGoogleSubscriptions(List<String> responses) {
        final JsonArray receipts = new JsonArray();
        for (String response : responses) {
            receipts.add(new JsonParser().parse(response).getAsJsonObject());
        }

        final JsonObject json = new JsonObject();
        json.add(SYNC_SUBSCRIPTIONS_REQUEST_PROPERTY_RECEIPTS, receipts);

        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .syncGoogleSubscriptions(json, mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * The caller's object is forwarded as the body unchanged.
     */
    public Completable syncAmazonSubscriptions(JsonObject json) {
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .syncAmazonSubscriptions(json, mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * This goes through the PUT cancel endpoint, with the caller's object as the body unchanged.
     */
    public Completable cancelAmazonSubscriptions(JsonObject json) {
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .cancelAmazonSubscriptions(json, mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * The profile id is used twice. It is parsed to a Long for the body, and it is also sent as
     * the raw header string. An id that is null or not a plain integer makes Long.parseLong throw
     * before the request exists. The type is sent as its toString() value.
     */
    public Completable internalSubscription(UserSubscriptionManager.SubscriptionType subscriptionType, String source, boolean isTrial, long expirationDate) {
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .internalSubscription(new InternalSubscriptionRequest(Long.parseLong(mUserDataManager.profileId()),
                                subscriptionType.toString(), source, isTrial, expirationDate),
                        mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * The initiator fills the "tier" query parameter, and the application locale becomes the
     * Accept-Language header.
     */
    public Single<UpsellTiersResponse> upsellTiers(String initiator, boolean isTrialEligible) {
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .upsellTiers(mIHeartApplication.localeValue(), initiator, isTrialEligible)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Arguments map by position. The initiator fills the {context} path segment, and the campaign
     * fills the "tier" query parameter.
     */
    public Single<UpsellTriggerResponse> upsellContext(String initiator, String campaign, boolean isTrialEligible) {
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .upsellContext(mIHeartApplication.localeValue(), initiator, campaign, isTrialEligible)
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Completable resetTrialEligibility() {
        // The id is read once so that the path segment and the header are sure to carry the same
        // value.
        final String profileId = mUserDataManager.profileId();
        return mRetrofitApiFactory.createApi(SubscriptionApiService.class)
                .resetSubscriptions(profileId, profileId, mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }
}
