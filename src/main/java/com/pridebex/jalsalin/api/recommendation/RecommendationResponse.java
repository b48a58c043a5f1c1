/*
 * The top-level recommendation result: a duration, a profile id and the list of recommended items,
 * which Gson reads from the values key. The constructor requires a profile id and an item list and
 * keeps its own copy of the list, made through Immutability.copy.
 */
package com.pridebex.jalsalin.api.recommendation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public class RecommendationResponse {

    @SerializedName("duration")
    private final int mDuration;

    @NonNull
    @SerializedName("profileId")
    private final String mProfileId;

    @Nullable
    @SerializedName("values")
    private final List<RecommendationItem> mItems;

    @VisibleForTesting
    public RecommendationResponse(final int duration,
                                  @NonNull final String profileId,
                                  @NonNull final List<RecommendationItem> items) {
        Validate.argNotNull(profileId, "profileId");
        Validate.argNotNull(items, "items");
        mDuration = duration;
        mProfileId = profileId;
        mItems = Immutability.copy(items);
    }

    public int getDuration() {
        return mDuration;
    }

    @NonNull
    public String getProfileId() {
        return mProfileId;
    }

    @NonNull
    public List<RecommendationItem> getRecommendationItems() {
        return CollectionsUtils.frozenOrEmptyIfNull(mItems);
    }

}
