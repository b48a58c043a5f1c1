/*
 * Keeps a filtered list of recommendations in a BehaviorSubject and refreshes it from the
 * recommendations model provider at construction and on each taste-profile update from
 * UserProvider. Every fetch passes through filterAndSizeRecommendations, which applies the
 * RecommendationsFilter and then truncates to mLimit. get() returns the subject itself, so
 * subscribers receive the latest list at once. The genre-based queries return one-shot Singles
 * that bypass the subject.
 */
package com.jalsalin.appinterfaceimpl.recommendations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.api.recommendation.RecommendationResponse;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsFilter;
import com.pridebex.jalsalin.appinterface.recommendations.RecommendationsProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.subjects.BehaviorSubject;

/**
 * Reference implementation of {@link RecommendationsProvider}.
 * <br/>
 * This implementation of Recommendations fetches {@link RecommendationItem}s from {@link com.jalsalin.android.modules.recommendation.model.RecommendationsProvider}
 * on creation and whenever {@link UserProvider#onTasteProfileUpdateEvent()} fires.
 * <br/>
 * Recommendations fetched from api are filtered by {@link RecommendationsFilter} implementation, then a {@link List}
 *  of {@link RecommendationItem} is sized to {@link RecommendationsProviderImpl#mLimit} and propagated through stream {@link BehaviorSubject}
 */
public class RecommendationsProviderImpl implements RecommendationsProvider {

    /**
     * Headroom added to the general fetch: with mLimit 20, 30 items are requested, so the filter
     * can drop up to 10 and the result still holds 20.
     */
    private static final int sExtraLimit = 10;
    private final RecommendationsFilter mRecommendationsFilter;
    private com.jalsalin.android.modules.recommendation.model.RecommendationsProvider mRecommendationsProvider;
    private final UserProvider mUserProvider;
    private final int mLimit;
    private final BehaviorSubject<List<RecommendationItem>> mBehaviorSubject;

    /**
     * Kept as a field so this object holds a strong reference to the Runnable it passes to
     * subscribeWeak.
     */
    private final Runnable mOnTasteProfileChanged = this::fetchRecommendation;

    public RecommendationsProviderImpl(@NonNull RecommendationsFilter recommendationsFilter,
                                       @NonNull com.jalsalin.android.modules.recommendation.model.RecommendationsProvider recommendationsProvider,
                                       @NonNull UserProvider userProvider,
                                       @NonNull int limit) {
        mRecommendationsFilter = recommendationsFilter;
        mRecommendationsProvider = recommendationsProvider;
        mUserProvider = userProvider;
        mLimit = limit;
        // Seeded with an empty list, so a subscriber that arrives before the first fetch returns
        // gets an immediate non-null value.
        mBehaviorSubject = BehaviorSubject.create(Collections.<RecommendationItem>emptyList());
        // The listener is registered before the initial fetch, so each later profile update
        // triggers a new fetch.
        mUserProvider.onTasteProfileUpdateEvent().subscribeWeak(mOnTasteProfileChanged);
        fetchRecommendation();
    }

    @Override
    public Observable<List<RecommendationItem>> get() {
        return mBehaviorSubject;
    }

    @Nullable
    private List<RecommendationItem> filterAndSizeRecommendations(@Nullable List<RecommendationItem> recommendations) {
        // A null item list from the response passes through as null instead of reaching the
        // filter.
        if(recommendations == null) {
            return null;
        }
        // Filtering comes before limiting; limiting first could leave fewer than mLimit items even
        // when more valid ones were returned.
        return Stream.of(mRecommendationsFilter.filterRecommendations(recommendations))
                .limit(mLimit)
                .collect(Collectors.<RecommendationItem>toList());
    }

    @Override
    public Single<List<RecommendationItem>> getRecommendationsByGenreId(Set<Integer> genreIds) {
        // Unlike the general fetch, only mLimit items are requested here, so any item the filter
        // removes makes the result shorter than mLimit.
        return mRecommendationsProvider.getRecommendationsByGenreIds(0, mLimit, genreIds)
                .map(RecommendationResponse::getRecommendationItems)
                .map(this::filterAndSizeRecommendations);
    }

    @Override
    public Single<List<RecommendationItem>> getArtistsByGenreId(Set<Integer> genreIds) {
        return mRecommendationsProvider.getRecommendedArtistsByGenreIds(0, mLimit, genreIds)
                .map(RecommendationResponse::getRecommendationItems)
                .map(this::filterAndSizeRecommendations);
    }

    private void fetchRecommendation() {
        Single<List<RecommendationItem>> single = mRecommendationsProvider.getRecommendations(0, mLimit + sExtraLimit)
                .map(RecommendationResponse::getRecommendationItems)
                .map(this::filterAndSizeRecommendations);

        // Each result replaces the subject's latest value for current and future subscribers of
        // get(). A failure is passed to the subject's onError.
        single.subscribe(mBehaviorSubject::onNext, mBehaviorSubject::onError);
    }
}
