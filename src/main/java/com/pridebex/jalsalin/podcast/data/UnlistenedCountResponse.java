/*
 * Pairs a podcast id with its count of unlistened items, read from the JSON keys "podcastId" and
 * "unlistened". Missing keys leave both values at 0.
 */
package com.pridebex.jalsalin.podcast.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnlistenedCountResponse implements Serializable {

    @SerializedName("podcastId")
    private long mPodcastId;
    @SerializedName("unlistened")
    private int mUnlistened;

    private static final long serialVersionUID = 8125708761407454591L;

    public long getPodcastId() {
        return mPodcastId;
    }

    public int getUnlistened() {
        return mUnlistened;
    }
}
