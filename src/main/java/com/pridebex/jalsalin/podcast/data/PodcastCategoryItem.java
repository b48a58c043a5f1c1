/*
 * Holds the id, name and image of one podcast category, read from JSON. Name and image come back
 * as Optionals because either key may be missing. The id is a primitive, so a missing id reads as
 * 0.
 */
package com.pridebex.jalsalin.podcast.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public final class PodcastCategoryItem {

    @SerializedName("id")
    private final long mId;
    @SerializedName("name")
    private final String mName;
    @SerializedName("image")
    private final String mImage;

    private PodcastCategoryItem(final long id, final String name, final String image) {
        mId = id;
        mName = name;
        mImage = image;
    }

    public long getId() {
        return mId;
    }

    public Optional<String> getName() {
        return Optional.ofNullable(mName);
    }

    public Optional<String> getImage() {
        return Optional.ofNullable(mImage);
    }
}
