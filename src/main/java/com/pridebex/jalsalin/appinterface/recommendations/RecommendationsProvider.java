/*
 * Extends DataProvider over recommendation items with two asynchronous lookups keyed by a set of
 * integer genre ids. One returns artist recommendations and the other general recommendations.
 */
package com.pridebex.jalsalin.appinterface.recommendations;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.DataProvider;

import java.util.List;
import java.util.Set;

import rx.Single;

public interface RecommendationsProvider extends DataProvider<List<RecommendationItem>> {
    Single<List<RecommendationItem>> getArtistsByGenreId(Set<Integer> id);

    Single<List<RecommendationItem>> getRecommendationsByGenreId(Set<Integer> id);
}
