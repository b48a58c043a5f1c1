/*
 * Genre entry that Gson maps from JSON through the SerializedName keys id, sort, display, name and
 * logo, or that is built directly with the constructor.
 */
package com.pridebex.jalsalin.api;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.util.ToStringBuilder;

public final class GenreItem implements Entity {
    /**
     * The Java field names differ from the JSON keys. Renaming a field keeps the mapping, but
     * changing an annotation value changes which key is read.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("sort")
    private int mSortPosition;

    @SerializedName("display")
    private boolean mDisplay;

    @SerializedName("name")
    private String mName;

    @SerializedName("logo")
    private String mLogoUrl;

    public GenreItem(final int id, final int sortPosition, final boolean display, final String name,
                     final String logoUrl) {
        mId = id;
        mSortPosition = sortPosition;
        mDisplay = display;
        mName = name;
        mLogoUrl = logoUrl;
    }

    public int getId() {
        return mId;
    }

    public int getSortPosition() {
        return mSortPosition;
    }

    public boolean shouldDisplay() {
        return mDisplay;
    }

    public String getName() {
        return mName;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mId", mId)
                .field("mSortPosition", mSortPosition)
                .field("mName", mName)
                .field("mLogoUrl", mLogoUrl)
                .field("mDisplay", mDisplay)
                .toString();
    }
}
