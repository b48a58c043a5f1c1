/*
 * Holds one playlist hit as read-only values filled from the keys named in each SerializedName;
 * both ids are strings rather than numbers, and only urls is marked nullable.
 */
package com.pridebex.jalsalin.search.data;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Urls;
import com.google.gson.annotations.SerializedName;

public class PlaylistSearch {

    @SerializedName("id")
    private final String mId;

    @SerializedName("userId")
    private final String mUserId;

    @SerializedName("name")
    private final String mName;

    @SerializedName("description")
    private final String mDescription;

    @SerializedName("author")
    private final String mAuthor;

    /**
     * Null when the urls key is missing.
     */
    @SerializedName("urls")
    @Nullable
    private final Urls mUrls;

    public PlaylistSearch(String id, String userId, String name, String description, String author, @Nullable Urls urls) {
        mId = id;
        mUserId = userId;
        mName = name;
        mDescription = description;
        mAuthor = author;
        mUrls = urls;
    }

    public String id() {
        return mId;
    }

    public String userId() {
        return mUserId;
    }

    public String name() {
        return mName;
    }

    public String description() {
        return mDescription;
    }

    public String author() {
        return mAuthor;
    }

    /**
     * Returns a new Optional on each call: empty when mUrls is null, otherwise holding that same
     * Urls object.
     */
    public Optional<Urls> urls() {
        return Optional.ofNullable(mUrls);
    }
}
