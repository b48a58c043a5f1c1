/*
 * Holds one podcast as an immutable value that Gson fills by reflection from the keys named in the
 * annotations, or that the constructor builds directly; getters return the stored values
 * unchanged.
 */
package com.pridebex.jalsalin.podcast.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A podcast of the v3 podcast api, as Gson reads it. Strings are null and numbers 0 when their
 * keys are missing.
 */
public class PodcastItem implements Serializable {
    /**
     * Fixed version id, so serialized podcasts read back while the fields keep compatible types.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private final long mId;
    @SerializedName("title")
    private final String mTitle;
    @SerializedName("subtitle")
    private final String mSubtitle;
    @SerializedName("description")
    private final String mDescription;
    @SerializedName("image")
    private final String mImage;
    /**
     * A long read straight from the lastUpdated key; the code gives it no unit.
     */
    @SerializedName("lastUpdated")
    private final long mLastUpdated;
    @SerializedName("slug")
    private final String mSlug;
    @SerializedName("isExternal")
    private final boolean mIsExternal;
    /**
     * The JSON key follow feeds mFollowing and isFollowing, so a rename must keep the annotation.
     */
    @SerializedName("follow")
    private final boolean mFollowing;

    public PodcastItem(final long id, final String title, final String subtitle, final String description,
                       final String image, final long lastUpdated, final String slug, final boolean isExternal,
                       final boolean following) {
        mId = id;
        mTitle = title;
        mSubtitle = subtitle;
        mDescription = description;
        mImage = image;
        mLastUpdated = lastUpdated;
        mSlug = slug;
        mIsExternal = isExternal;
        mFollowing = following;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage() {
        return mImage;
    }

    public long getLastUpdated() {
        return mLastUpdated;
    }

    public String getSlug() {
        return mSlug;
    }

    /**
     * Returns the isExternal key, false when the key is absent since the field then keeps its
     * default.
     */
    public boolean isIsExternal() {
        return mIsExternal;
    }

    public boolean isFollowing() {
        return mFollowing;
    }
}
