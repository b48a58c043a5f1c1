/*
 * Holds one podcast hit whose title is required and whose subtitle, description and image are
 * optional. The getters wrap each optional string in an Optional, so callers never handle the raw
 * null.
 */
package com.pridebex.jalsalin.search.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;

public final class PodcastSearch {

    @SerializedName(value = "id")
    private final long mId;

    @SerializedName(value = "title")
    @NonNull
    private final String mTitle;

    @SerializedName(value= "subtitle")
    @Nullable
    private final String mSubtitle;

    @SerializedName(value = "description")
    @Nullable
    private final String mDescription;

    @SerializedName(value = "image")
    @Nullable
    private final String mImage;

    /**
     * Gson sets these fields by reflection without calling this constructor, so the title check
     * covers only code that builds the object directly, such as tests.
     */
    @VisibleForTesting
    public PodcastSearch(long id, @NonNull String title, @Nullable String subtitle,
                         @Nullable String description, @Nullable String image) {
        Validate.argNotNull(title, "title");

        mId = id;
        mTitle = title;
        mSubtitle = subtitle;
        mDescription = description;
        mImage = image;
    }

    public long id() {
        return mId;
    }

    @NonNull
    public String title() {
        return mTitle;
    }

    @NonNull
    public Optional<String> subtitle() {
        return Optional.ofNullable(mSubtitle);
    }

    @NonNull
    public Optional<String> description() {
        return Optional.ofNullable(mDescription);
    }

    /**
     * Empty only when mImage is null; an empty string still comes back as present.
     */
    @NonNull
    public Optional<String> image() {
        return Optional.ofNullable(mImage);
    }

}
