/*
 * Declares one step that takes a list of recommendation items and returns a filtered list.
 */
package com.pridebex.jalsalin.appinterface.recommendations;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;

import java.util.List;

public interface RecommendationsFilter {
    List<RecommendationItem> filterRecommendations(List<RecommendationItem> recommendationItemList);
}
