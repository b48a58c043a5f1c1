/*
 * One podcast category with its id, its name and its list of podcast items, read from JSON. The
 * private constructor rejects a null name or list and copies the list. getPodcasts still falls
 * back when the list is unset, since parsing can skip that constructor.
 */
package com.pridebex.jalsalin.podcast.data;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.io.Serializable;
import java.util.List;

public final class PodcastsCategory implements Serializable {
    private static final long serialVersionUID = -774762721890570690L;

    @SerializedName("id")
    private final long mId;

    @SerializedName("name")
    private final String mName;

    @SerializedName("podcasts")
    private final List<PodcastItem> mPodcasts;

    private PodcastsCategory(final long id, @NonNull final String name, @NonNull final List<PodcastItem> podcasts) {
        Validate.argNotNull(name, "name");
        Validate.argNotNull(podcasts, "podcasts");
        mId = id;
        mName = name;
        mPodcasts = Immutability.copy(podcasts);
    }

    public long getId() {
        return mId;
    }

    /**
     * Returns the name as stored, with no fallback, so it can be null when parsed data lacks the
     * key.
     */
    public String getName() {
        return mName;
    }

    public @NonNull List<PodcastItem> getPodcasts() {
        return CollectionsUtils.frozenOrEmptyIfNull(mPodcasts);
    }

}
