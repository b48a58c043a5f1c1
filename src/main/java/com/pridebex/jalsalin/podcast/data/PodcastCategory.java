/*
 * Pairs a category id with its name as an immutable value, filled by Gson from the id and name
 * keys or built through the constructor.
 */
package com.pridebex.jalsalin.podcast.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the podcast category list: its id and name.
 */
public final class PodcastCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private final long mId;
    @SerializedName("name")
    private final String mName;

    public PodcastCategory(final long id, final String name) {
        mId = id;
        mName = name;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
