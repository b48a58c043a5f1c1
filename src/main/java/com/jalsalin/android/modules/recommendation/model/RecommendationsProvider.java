/*
 * Central access point for recommendations. It fills each request with the logged-in profile id,
 * the last known coordinates and a zip code, then hands it to RecommendationApi. Dismissals go
 * through a shared Completable: an internal subscriber reports success to the
 * whenRecommendationDismissed stream and logs failures, while the caller's own subscription is
 * what starts the network call. As a singleton it keeps one dismissal stream for every listener.
 */
package com.jalsalin.android.modules.recommendation.model;

import android.location.Location;
import android.support.annotation.CheckResult;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.api.recommendation.RecommendationResponse;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.local.LocationUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.jalsalin.error.Validate;
import com.jalsalin.util.Literal;
import com.jalsalin.util.StringUtils;
import com.jalsalin.utils.OptionalUtils;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

@Singleton
public class RecommendationsProvider {
    private static final String TAG = RecommendationsProvider.class.getSimpleName();
    /**
     * Sent when no zip code is found. Being non-null, it keeps the zipCode parameter in the
     * request, while missing coordinates become null and are left out.
     */
    private static final String NO_ZIP_CODE = "";

    private final UserDataManager mUserDataManager;
    private final LocationAccess mLocationAccess;
    /**
     * Called on every request to supply a fallback zip code when the user has none stored.
     */
    private final Supplier<Optional<String>> mDefaultZipCodeSupplier;
    /**
     * Hot stream of dismissed items; a listener gets only the dismissals that finish after it
     * subscribes.
     */
    private final PublishSubject<RecommendationItem> mOnRecommendationDismissed
            = PublishSubject.create();

    private final RecommendationApi mRecommendationApi;

    @Inject
    RecommendationsProvider(@NonNull final RecommendationApi recommendationApi,
                            @NonNull final UserDataManager userDataManager,
                            @NonNull final LocationAccess locationAccess,
                            @NonNull final Supplier<Optional<String>> defaultZipCodeSupplier) {
        Validate.argNotNull(recommendationApi, "recommendationApi");
        Validate.argNotNull(userDataManager, "userDataManager");
        Validate.argNotNull(locationAccess, "locationAccess");
        Validate.argNotNull(defaultZipCodeSupplier, "defaultZipCodeSupplier");
        mRecommendationApi = recommendationApi;
        mUserDataManager = userDataManager;
        mLocationAccess = locationAccess;
        mDefaultZipCodeSupplier = defaultZipCodeSupplier;
    }

    //Dismisses the recommendation, ignoring both success and failure.
    public void dismissRecommendationIgnoringResult(@NonNull final RecommendationItem recommendationItem) {
        // Fails fast on null, before any request is built.
        Validate.argNotNull(recommendationItem, "recommendationItem");
        // This subscription is the second one that autoConnect(2) waits for, so it is what starts
        // the request. The empty error handler keeps a failure from reaching RxJava's default
        // error handling; the failure is still logged by the internal subscriber.
        dismissRecommendation(recommendationItem).subscribe(() -> {}, e -> {});
    }

    /**
     * The request starts only once the caller subscribes, because the internal subscriber below
     * counts as just one of the two that autoConnect(2) requires. Both subscribers share a single
     * network call. The user must be logged in, or Validate.isTrue rejects the call.
     */
    @CheckResult
    public Completable dismissRecommendation(@NonNull final RecommendationItem recommendationItem) {
        Validate.argNotNull(recommendationItem, "recommendationItem");
        Validate.isTrue(mUserDataManager.isLoggedIn(),
                "User should be logged in to dismiss recommendation");

        final Completable completable = mRecommendationApi
                .dismissRecommendation(mUserDataManager.profileId(), recommendationItem)
                .toObservable()
                .publish()
                .autoConnect(2)
                .toCompletable();

        // The internal subscriber: on success it publishes the item to listeners, on failure it
        // only logs a warning, so listeners never see errors.
        completable.subscribe(() -> onRecommendationDismissed(recommendationItem),
                e -> Log.w(TAG, String.format(
                        "Failed to dismiss recommendation: %s\nReason: %s",
                        recommendationItem,
                        e))
        );

        return completable;
    }

    /**
     * Runs from the success callback; it insists on the main thread, so the completion must be
     * delivered there.
     */
    @MainThread
    private void onRecommendationDismissed(@NonNull final RecommendationItem recommendation) {
        Validate.isMainThread();
        Validate.argNotNull(recommendation, "recommendation");

        mOnRecommendationDismissed.onNext(recommendation);
    }

    /**
     * Exposes the subject typed as Observable, so callers can listen but are not handed onNext.
     */
    public Observable<RecommendationItem> whenRecommendationDismissed() {
        return mOnRecommendationDismissed;
    }

    /**
     * Uses the DEFAULT request type and campaign.
     */
    public Single<RecommendationResponse> getRecommendations(final int offset, final int limit) {
        return getRecommendationsByProfileId(offset, limit,
                RecommendationConstants.RecRequestType.DEFAULT,
                RecommendationConstants.CampaignId.DEFAULT);
    }

    public Single<RecommendationResponse> getRecommendations(final int offset,
                                                             final int limit,
                                                             @NonNull final RecommendationConstants.RecRequestType recRequestType,
                                                             @NonNull final RecommendationConstants.CampaignId campaignId) {
        Validate.argNotNull(recRequestType, "recRequestType");
        Validate.argNotNull(campaignId, "campaignId");

        return getRecommendationsByProfileId(offset, limit, recRequestType, campaignId);
    }

    /**
     * Genre lookup that uses the artist-radio template; apart from the template it matches
     * getRecommendationsByGenreIds.
     */
    public Single<RecommendationResponse> getRecommendedArtistsByGenreIds(final int offset,
                                                                          final int limit,
                                                                          @NonNull final Set<Integer> genreIds) {
        Validate.argNotNull(genreIds, "genreIds");

        return mRecommendationApi.getRecommendationByGenreIds(
                Constants.RECOMMENDATION_FIELDS,
                genreIds,
                getLatitude().orElse(null),
                getLongitude().orElse(null),
                limit,
                offset,
                RecommendationConstants.RecRequestType.TEMPLATE_FOR_ARTIST_RADIO,
                userZipcode().orElse(NO_ZIP_CODE));
    }

    /**
     * Genre lookup with the DEFAULT template.
     */
    public Single<RecommendationResponse> getRecommendationsByGenreIds(final int offset,
                                                                       final int limit,
                                                                       @NonNull final Set<Integer> genreIds) {
        Validate.argNotNull(genreIds, "genreIds");

        return mRecommendationApi.getRecommendationByGenreIds(
                Constants.RECOMMENDATION_FIELDS,
                genreIds,
                getLatitude().orElse(null),
                getLongitude().orElse(null),
                limit,
                offset,
                RecommendationConstants.RecRequestType.DEFAULT,
                userZipcode().orElse(NO_ZIP_CODE));
    }

    /**
     * Uses the stored profile id rather than a caller-supplied one, and reads location and zip
     * code at call time.
     */
    private Single<RecommendationResponse> getRecommendationsByProfileId(final int offset,
                                                                         final int limit,
                                                                         @NonNull final RecommendationConstants.RecRequestType recRequestType,
                                                                         @NonNull final RecommendationConstants.CampaignId campaignId) {
        Validate.argNotNull(recRequestType, "recRequestType");
        Validate.argNotNull(campaignId, "campaignId");

        return mRecommendationApi.getRecommendationByProfileId(
                mUserDataManager.profileId(),
                offset,
                limit,
                Constants.RECOMMENDATION_FIELDS,
                getLatitude().orElse(null),
                getLongitude().orElse(null),
                userZipcode().orElse(NO_ZIP_CODE),
                recRequestType,
                campaignId);
    }

    private Optional<String> getLatitude() {
        return getCoordinate(Location::getLatitude);
    }

    private Optional<String> getLongitude() {
        return getCoordinate(Location::getLongitude);
    }

    /**
     * Takes one coordinate from the last known location and formats it with
     * LocationUtils.reducedPrecisionAsString. If no location is known the result is empty, and the
     * callers send null for that coordinate.
     */
    private Optional<String> getCoordinate(@NonNull final Function<Location, Double> coordinateSelector) {
        Validate.argNotNull(coordinateSelector, "coordinateSelector");

        return mLocationAccess
                .lastKnownLocation()
                .map(coordinateSelector)
                .map(LocationUtils::reducedPrecisionAsString);
    }

    /**
     * Passes the stored zip code, with null and empty values filtered out, together with the
     * supplier's default to OptionalUtils.firstPresent. The supplier is called even when a stored
     * zip code exists; if the result is empty, callers fall back to NO_ZIP_CODE.
     */
    private Optional<String> userZipcode() {
        return OptionalUtils.firstPresent(Optional
                        .ofNullable(mUserDataManager.getUserZipcode())
                        .filter(zipCode -> !StringUtils.isEmptyOrNull(zipCode)),
                mDefaultZipCodeSupplier.get());
    }

    /**
     * Field names for the server's fields query. The nested ones use a "content." prefix to select
     * properties inside the content object.
     */
    private static class Constants {
        static final String KEY_LABEL = "label";
        static final String KEY_IMAGE_PATH = "imagePath";
        static final String KEY_TYPE = "type";
        static final String KEY_SUB_TYPE = "subType";
        static final String KEY_CONTENT_ID = "contentId";
        static final String KEY_LINK = "link";
        static final String KEY_LOGO = "logo";
        static final String KEY_CONTENT = "content";
        static final String KEY_CONTENTLINK = "contentLink";
        static final String KEY_CONTENT_CONTENT_LINK = KEY_CONTENT + "." + KEY_CONTENTLINK;
        static final String KEY_SUB_LABEL = "subLabel";
        static final String KEY_CONTENT_IMAGE_PATH =
                KEY_CONTENT + "." + KEY_IMAGE_PATH;
        static final String KEY_CONTENT_LOGO =
                KEY_CONTENT + "." + KEY_LOGO;
        static final String KEY_CONTENT_LINK =
                KEY_CONTENT + "." + KEY_LINK;
        /**
         * Joins the keys in the order listed, giving
         * "label,imagePath,type,subType,contentId,subLabel,content.link,content.imagePath,content.logo,content.contentLink".
         * Adding a key here is what makes the server return that field.
         */
        static final String RECOMMENDATION_FIELDS = StringUtils.joinWith(",",
                Literal.list(KEY_LABEL, KEY_IMAGE_PATH, KEY_TYPE, KEY_SUB_TYPE,
                        KEY_CONTENT_ID, KEY_SUB_LABEL, KEY_CONTENT_LINK,
                        KEY_CONTENT_IMAGE_PATH, KEY_CONTENT_LOGO, KEY_CONTENT_CONTENT_LINK));
    }
}
