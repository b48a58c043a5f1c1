/*
 * Holds the logo, link, content link and image path of a recommended item, each an optional string
 * that Gson maps from the JSON key named in its annotation. Callers read the values as Optionals,
 * and equality and hashing cover all four fields.
 */
package com.pridebex.jalsalin.api.recommendation;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.utils.OptionalUtils;

public class ItemContent {

    @Nullable
    @SerializedName("logo")
    private final String mlogo;

    @Nullable
    @SerializedName("link")
    private final String mLink;

    @Nullable
    @SerializedName("contentLink")
    private final String mContentLink;

    @Nullable
    @SerializedName("imagePath")
    private final String mImagePath;

    /**
     * Any argument may be null; the getters expose absence as an empty Optional.
     */
    @VisibleForTesting
    public ItemContent(@Nullable final String logo,
                       @Nullable final String link,
                       @Nullable final String contentLink,
                       @Nullable final String imagePath) {
        mlogo = logo;
        mLink = link;
        mContentLink = contentLink;
        mImagePath = imagePath;
    }

    /**
     * Gives the link to OptionalUtils.firstPresent ahead of the content link, so a present link is
     * preferred over the content link.
     */
    public Optional<String> getLink() {
        return OptionalUtils.firstPresent(Optional.ofNullable(mLink), Optional.ofNullable(mContentLink));
    }

    public Optional<String> getImagePath() {
        return Optional.ofNullable(mImagePath);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ItemContent that = (ItemContent) o;

        // Each nullable field matches when both sides are null or both hold equal strings.
        if (mlogo != null ? !mlogo.equals(that.mlogo) : that.mlogo != null)
            return false;
        if (mLink != null ? !mLink.equals(that.mLink) : that.mLink != null)
            return false;
        if (mContentLink != null ? !mContentLink.equals(that.mContentLink) : that.mContentLink != null)
            return false;
        return mImagePath != null ? mImagePath.equals(that.mImagePath) : that.mImagePath == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold, and a null field adds 0, which matches how equals
        // treats nulls.
        int result = mlogo != null ? mlogo.hashCode() : 0;
        result = 31 * result + (mLink != null ? mLink.hashCode() : 0);
        result = 31 * result + (mContentLink != null ? mContentLink.hashCode() : 0);
        result = 31 * result + (mImagePath != null ? mImagePath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemContent{" +
                "mlogo='" + mlogo + '\'' +
                ", mLink='" + mLink + '\'' +
                ", mContentLink='" + mContentLink + '\'' +
                ", mImagePath='" + mImagePath + '\'' +
                '}';
    }
}
