/*
 * Holds the podcast categories read from the JSON "categories" key. The private constructor
 * rejects a null list and stores a copy of it. The getter still guards against null, because Gson
 * can fill instances without running that constructor.
 */
package com.pridebex.jalsalin.podcast.data;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.io.Serializable;
import java.util.List;

public final class PodcastCategoriesResponse implements Serializable {
    private static final long serialVersionUID = -2264623517987669822L;

    @SerializedName("categories")
    private final List<PodcastCategory> mCategories;

    private PodcastCategoriesResponse(@NonNull final List<PodcastCategory> categories) {
        Validate.argNotNull(categories, "categories");
        mCategories = Immutability.copy(categories);
    }

    /**
     * Falls back through frozenOrEmptyIfNull when the field was left unset by parsing.
     */
    public @NonNull List<PodcastCategory> getCategories() {
        return CollectionsUtils.frozenOrEmptyIfNull(mCategories);
    }
}
