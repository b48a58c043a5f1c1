/*
 * Fetches the first page of recommended artists for one genre and exposes the items as an RxJava
 * Observable. The constructor turns the genre id string into an int once. Each get() wraps that id
 * in a one-element set and asks the recommendations provider for up to twenty items starting at
 * offset zero. It then maps the response down to its item list.
 */
package com.jalsalin.appinterfaceimpl.custom;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.api.recommendation.RecommendationResponse;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.jalsalin.android.modules.recommendation.model.RecommendationsProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CustomGenreArtistsProvider implements DataProvider<List<RecommendationItem>> {

    private static final int REQUEST_AMOUNT = 20;
    private static final int REQUEST_OFFSET = 0;

    private final int mGenreId;
    private final RecommendationsProvider mRecommendationsProvider;

    @Inject
    public CustomGenreArtistsProvider(@NonNull final String genreId,
                                      final @NonNull RecommendationsProvider recommendationsProvider) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id, so a bad id
        // fails when the object is built, not later in get().
        mGenreId = Integer.parseInt(genreId);
        mRecommendationsProvider = recommendationsProvider;
    }

    @Override
    public Observable<List<RecommendationItem>> get() {
        return mRecommendationsProvider.getRecommendedArtistsByGenreIds(REQUEST_OFFSET,
                REQUEST_AMOUNT, new HashSet<>(Collections.singletonList(mGenreId)))
                .map(RecommendationResponse::getRecommendationItems).toObservable();
    }
}
