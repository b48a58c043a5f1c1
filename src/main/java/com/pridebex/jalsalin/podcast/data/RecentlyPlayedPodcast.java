/*
 * Holds one recently played entry, each value read from the matching JSON key: the entry's own id,
 * the podcast id, a title, a description and how many seconds have been played.
 */
package com.pridebex.jalsalin.podcast.data;

import com.google.gson.annotations.SerializedName;

public final class RecentlyPlayedPodcast {

    /**
     * Entry id, kept separate from the podcast id in mPodcastId.
     */
    @SerializedName("id")
    private final long mId;
    @SerializedName("podcastId")
    private final long mPodcastId;
    @SerializedName("title")
    private final String mTitle;
    /**
     * Playback position in whole seconds, stored as an int; a missing key leaves 0.
     */
    @SerializedName("secondsPlayed")
    private final int mSecondsPlayed;
    @SerializedName("description")
    private final String mDescription;

    private RecentlyPlayedPodcast(final long id, final long podcastId, final String title,
                                  final int secondsPlayed, final String description) {
        mId = id;
        mPodcastId = podcastId;
        mTitle = title;
        mSecondsPlayed = secondsPlayed;
        mDescription = description;
    }

    public long getId() {
        return mId;
    }

    public long getPodcastId() {
        return mPodcastId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getSecondsPlayed() {
        return mSecondsPlayed;
    }

    public String getDescription() {
        return mDescription;
    }
}
