/*
 * One page of podcast items read from the JSON "data" key, with an optional "links" object that
 * carries the next-page key. The private constructor requires a non-null list and copies it, while
 * the page key may be null.
 */
package com.pridebex.jalsalin.podcast.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.CollectionsUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.io.Serializable;
import java.util.List;

public class PodcastsPageResponse implements Serializable {
    private static final long serialVersionUID = 6936991807428755111L;

    @SerializedName("data")
    private final List<PodcastItem> mPodcasts;

    @SerializedName("links")
    private final PageKey mPageKey;

    private PodcastsPageResponse(@NonNull final List<PodcastItem> podcasts, @Nullable final PageKey pageKey) {
        Validate.argNotNull(podcasts, "podcasts");
        mPodcasts = Immutability.copy(podcasts);
        mPageKey = pageKey;
    }

    /**
     * Annotated non-null; if parsing left the field unset, this goes through frozenOrEmptyIfNull.
     */
    public @NonNull List<PodcastItem> getPodcasts() {
        return CollectionsUtils.frozenOrEmptyIfNull(mPodcasts);
    }

    /**
     * A missing "links" object yields an empty Optional rather than null.
     */
    public Optional<PageKey> getPageKey() {
        return Optional.ofNullable(mPageKey);
    }
}
