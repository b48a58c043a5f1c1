/*
 * Calls the recommendation HTTP endpoints. Each public method builds a RecommendationApiService
 * from the injected RetrofitApiFactory, turns its arguments into wire form, adds the current user
 * id and session id from UserDataManager, and composes the result with Rx.applyRetrofitSchedulers.
 * The user and session ids are read when the method is called, not when the returned Single or
 * Completable is subscribed. Optional values taken from the enums (campaign description, request
 * template) become null when absent, which Retrofit treats as leaving that query parameter out.
 */
package com.jalsalin.android.modules.recommendation.model;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.api.recommendation.RecommendationResponse;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalsalin.util.StringUtils;

import java.util.Set;

import javax.inject.Inject;

import rx.Completable;
import rx.Single;

public class RecommendationApi {
    private final RetrofitApiFactory mRetrofitApiFactory;
    private final UserDataManager mUserDataManager;

    @Inject
    public RecommendationApi(final RetrofitApiFactory retrofitApiFactory,
                             final UserDataManager userDataManager) {
        mRetrofitApiFactory = retrofitApiFactory;
        mUserDataManager = userDataManager;
    }

    /**
     * Fetches one page of recommendations for a profile. The service takes its arguments in a
     * different order: limit goes before offset and zipCode after template, so keep the two
     * signatures in line when editing, or page size and start position will be swapped without any
     * error.
     */
    public Single<RecommendationResponse> getRecommendationByProfileId(final String profileId,
                                                           final int offset,
                                                           final int limit,
                                                           final String fields,
                                                           final String lat,
                                                           final String lng,
                                                           final String zipCode,
                                                           final RecommendationConstants.RecRequestType requestType,
                                                           final RecommendationConstants.CampaignId campaignId) {
        // A service proxy is created for every request; nothing is cached in this class.
        return mRetrofitApiFactory.createApi(RecommendationApiService.class)
                .getRecommendationByProfile(profileId,
                        campaignId.getDescription().orElse(null),
                        fields,
                        lat,
                        lng,
                        limit,
                        offset,
                        requestType.template().orElse(null),
                        zipCode,
                        mUserDataManager.profileId(),
                        mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Same as the profile request, but keyed by genres; the set of ids is sent as a single
     * comma-joined genreId value.
     */
    public Single<RecommendationResponse> getRecommendationByGenreIds(final String fields,
                                                                       final Set<Integer> genreIds,
                                                                       final String lat,
                                                                       final String lng,
                                                                       final int limit,
                                                                       final int offset,
                                                                       final RecommendationConstants.RecRequestType requestType,
                                                                       final String zipCode) {
        return mRetrofitApiFactory.createApi(RecommendationApiService.class)
                .getRecommendationByGenreIds(fields,
                        getGenreIdsAsString(genreIds),
                        lat,
                        lng,
                        limit,
                        offset,
                        requestType.template().orElse(null),
                        zipCode,
                        mUserDataManager.profileId(),
                        mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Asks the server to suppress one item for the given profile. The returned Completable carries
     * only success or failure, with no payload.
     */
    public Completable dismissRecommendation(final String profileId,
                                             final RecommendationItem item) {
        return mRetrofitApiFactory.createApi(RecommendationApiService.class)
                .dismissRecommendation(profileId,
                        getDismissRequestBody(item),
                        mUserDataManager.profileId(),
                        mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Builds the suppress body as a one-element station list. For example, content id 42 with type
     * "LIVE" gives {"stations":[{"type":"LIVE","id":"42"}]}. The id is sent as a string because of
     * String.valueOf.
     */
    private JsonObject getDismissRequestBody(final RecommendationItem item) {
        String contentId = String.valueOf(item.getContentId());
        String contentType = item.getType();
        JsonObject station = new JsonObject();
        station.add("type", new JsonPrimitive(contentType));
        station.add("id", new JsonPrimitive(contentId));
        JsonArray stations = new JsonArray();
        stations.add(station);
        JsonObject body = new JsonObject();
        body.add("stations", stations);
        return body;
    }

    /**
     * Turns each id into text and joins them with commas, so {3, 12} becomes "3,12". The order
     * follows the set's iteration order, so a HashSet gives no fixed order.
     */
    private String getGenreIdsAsString(final Set<Integer> genreIds) {
        return StringUtils.joinWith(",", Stream.of(genreIds)
                .map((Function<Integer, String>) String::valueOf)
                .toList());
    }
}
