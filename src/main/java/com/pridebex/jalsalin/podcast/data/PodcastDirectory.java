/*
 * Holds the recently played podcast read from the JSON "recentlyPlayed" key. The constructor
 * rejects null, but the getter has no null check, so an instance filled from JSON without that key
 * returns null.
 */
package com.pridebex.jalsalin.podcast.data;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;

public final class PodcastDirectory {

    @SerializedName("recentlyPlayed")
    private final RecentlyPlayedPodcast mRecentlyPlayedPodcast;

    private PodcastDirectory(@NonNull final RecentlyPlayedPodcast recentlyPlayedPodcast) {
        Validate.argNotNull(recentlyPlayedPodcast, "recentlyPlayedPodcast");
        mRecentlyPlayedPodcast = recentlyPlayedPodcast;
    }

    public RecentlyPlayedPodcast getRecentlyPlayedPodcast() {
        return mRecentlyPlayedPodcast;
    }

}
