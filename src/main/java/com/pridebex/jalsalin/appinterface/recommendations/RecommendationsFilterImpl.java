/*
 * Filters recommendation items by type and subtype, keeping input order. Each call builds a fresh
 * criteria object and copies every accepted item into a new list. Items whose type is DL or CR, in
 * any case, go to that type's subtype check, and items of any other type always pass. The DL check
 * drops LINK and TRACK subtypes and the CR check drops TRACK, logging each drop at debug level. A
 * null list or a null item throws IllegalArgumentException.
 */
package com.pridebex.jalsalin.appinterface.recommendations;

import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * No state survives between calls, because the criteria objects are created inside each
 * filterRecommendations call.
 */
@Singleton
public class RecommendationsFilterImpl implements RecommendationsFilter {
    private static final String TAG = RecommendationsFilterImpl.class.getSimpleName();

    @Inject
    public RecommendationsFilterImpl() {
    }

    /**
     * Filter to be applied to recommendations.
     *
     * @param recommendationItemList the list of recommendations which has been returned
     */
    @Override
    public List<RecommendationItem> filterRecommendations(List<RecommendationItem> recommendationItemList) {
        if (recommendationItemList == null) {
            throw new IllegalArgumentException("Argument should not be null");
        }

        // A new list is returned even when every item passes, so the caller's list is not
        // modified. An empty input yields an empty list.
        List<RecommendationItem> finalList = new ArrayList<>();
        RecommendationCriteria recommendationCriteria = new RecommendationCriteria();
        for (RecommendationItem recommendationItem : recommendationItemList) {
            boolean canAddRecommendation = recommendationCriteria.meetCriteria(recommendationItem);
            if (canAddRecommendation) {
                finalList.add(recommendationItem);
            }
        }

        return finalList;
    }

    /**
     * Check if only expected type of recommendations are returned.
     */
    private class RecommendationCriteria {
        private final RecommendationDLSubTypeCriteria mDlSubTypeCriteria;
        private final RecommendationCRSubTypeCriteria mCRSubTypeCriteria;

        public RecommendationCriteria() {
            mDlSubTypeCriteria = new RecommendationDLSubTypeCriteria();
            mCRSubTypeCriteria = new RecommendationCRSubTypeCriteria();
        }

        public boolean meetCriteria(RecommendationItem recommendationItem) {
            if (recommendationItem == null) {
                throw new IllegalArgumentException("Argument should not be null");
            }

            // getType is dereferenced without a null check, so an item with a null type throws
            // NullPointerException. Example: type "dl" with subtype LINK matches DL ignoring case
            // and is rejected, while an item of any other type is kept whatever its subtype.
            if (recommendationItem.getType().equalsIgnoreCase("DL")) {
                return mDlSubTypeCriteria.meetCriteria(recommendationItem);
            } else if (recommendationItem.getType().equalsIgnoreCase("CR")) {
                return mCRSubTypeCriteria.meetCriteria(recommendationItem);
            }

            return true;
        }
    }

    /**
     * Return only those subtypes of DL type recommendation which are expected to arrive.
     */
    private class RecommendationDLSubTypeCriteria {
        public boolean meetCriteria(RecommendationItem recommendationItem) {
            if (recommendationItem == null) {
                throw new IllegalArgumentException("Argument should not be null");
            }

            boolean isAllowed;
            // The subtype is an enum here, so a null subtype makes the switch throw
            // NullPointerException. Subtypes not listed reach default and are kept.
            switch (recommendationItem.getSubtype()) {
                case LINK: {
                    Log.d(TAG, "Not adding LINK subtypes of DL type recommendations");
                    isAllowed = false;
                    break;
                }
                case TRACK: {
                    Log.d(TAG, "Not adding TRACK subtypes of DL type recommendations");
                    isAllowed = false;
                    break;
                }
                default: {
                    isAllowed = true;
                }
            }

            return isAllowed;
        }
    }

    /**
     * Return only those subtypes of CR type recommendations which are expected to arrive.
     */
    private class RecommendationCRSubTypeCriteria {
        public boolean meetCriteria(RecommendationItem recommendationItem) {
            if (recommendationItem == null) {
                throw new IllegalArgumentException("Argument should not be null");
            }

            boolean isAllowed;
            // Only TRACK is rejected here, unlike the DL check, so a CR item with subtype LINK is
            // kept.
            switch (recommendationItem.getSubtype()) {
                case TRACK: {
                    Log.d(TAG, "Not adding TRACK subtypes of CR type recommendations");
                    isAllowed = false;
                    break;
                }
                default: {
                    isAllowed = true;
                }
            }

            return isAllowed;
        }
    }
}
