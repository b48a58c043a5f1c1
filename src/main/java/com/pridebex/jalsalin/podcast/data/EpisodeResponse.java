/*
 * Wraps a single episode read from the JSON "episode" key; the getter returns it as stored, which
 * may be null.
 */
package com.pridebex.jalsalin.podcast.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeResponse implements Serializable {

    private static final long serialVersionUID = -6307937688853281858L;

    @SerializedName("episode")
    private Episode mEpisode;

    public Episode getEpisode() {
        return mEpisode;
    }
}
