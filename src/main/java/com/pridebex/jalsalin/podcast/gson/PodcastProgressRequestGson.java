/*
 * Request body that carries playback progress as "secondsPlayed"; it starts at 0, and the setter
 * replaces it with any value, null included.
 */
package com.pridebex.jalsalin.podcast.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PodcastProgressRequestGson {

    @SerializedName("secondsPlayed")
    @Expose
    private Long mSecondsPlayed = 0L;

    public Long getSecondsPlayed() {
        return mSecondsPlayed;
    }

    public void setSecondsPlayed(final Long secondsPlayed) {
        this.mSecondsPlayed = secondsPlayed;
    }
}
