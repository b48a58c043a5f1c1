/*
 * Models one recommended entry: a numeric content id, a display label and optional sub-label, a
 * string type and a sub-type enum, an optional image path, nested ItemContent, and an optional
 * station id and station seed id. Gson fills the fields from the JSON keys named in the
 * annotations, while the constructor requires label, type, sub-type and content to be non-null.
 * Getters return nullable fields as Optionals and non-null fields directly. equals and hashCode
 * cover every field, including the nested content.
 */
package com.pridebex.jalsalin.api.recommendation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;

public class RecommendationItem implements Entity {

    /**
     * As a primitive int it is never absent; equals compares it directly and hashCode starts from
     * it.
     */
    @SerializedName("contentId")
    private final int mContentId;

    @NonNull
    @SerializedName("label")
    private final String mLabel;

    @Nullable
    @SerializedName("subLabel")
    private final String mSubLabel;


    @NonNull
    @SerializedName("subType")
    private final RecommendationConstants.ContentSubType mSubType;

    @NonNull
    @SerializedName("type")
    private final String mType;

    @Nullable
    @SerializedName("imagePath")
    private final String mImagePath;

    @NonNull
    @SerializedName("content")
    private final ItemContent mContent;

    @Nullable
    @SerializedName("stationId")
    private final String mStationId;

    /**
     * Boxed as Integer so that a missing station seed id can be told apart from zero.
     */
    @Nullable
    @SerializedName("stationSeedId")
    private final Integer mStationSeedId;

    /**
     * Rejects a null label, type, sub-type or content through Validate.argNotNull before any field
     * is assigned; the nullable arguments are stored as given.
     */
    @VisibleForTesting
    public RecommendationItem(final int contentId,
                              @NonNull final String label,
                              @Nullable final String subLabel,
                              @NonNull final String type,
                              @NonNull final RecommendationConstants.ContentSubType subType,
                              @Nullable final String imagePath,
                              @NonNull final ItemContent content,
                              @Nullable final String stationId,
                              @Nullable final Integer stationSeedId) {
        Validate.argNotNull(label, "label");
        Validate.argNotNull(type, "type");
        Validate.argNotNull(subType, "subType");
        Validate.argNotNull(content, "content");
        mContentId = contentId;
        mLabel = label;
        mSubLabel = subLabel;
        mSubType = subType;
        mType = type;
        mImagePath = imagePath;
        mContent = content;
        mStationId = stationId;
        mStationSeedId = stationSeedId;
    }

    public int getContentId() {
        return mContentId;
    }

    @NonNull
    public String getLabel() {
        return mLabel;
    }

    public Optional<String> getSubLabel() {
        return Optional.ofNullable(mSubLabel);
    }

    @NonNull
    public RecommendationConstants.ContentSubType getSubtype() {
        return mSubType;
    }

    @NonNull
    public String getType() {
        return mType;
    }

    public Optional<String> getImagePath() {
        return Optional.ofNullable(mImagePath);
    }

    @NonNull
    public ItemContent getContent() {
        return mContent;
    }

    @NonNull
    public Optional<String> getStationId() {
        return Optional.ofNullable(mStationId);
    }

    public Optional<Integer> getStationSeedId() {
        return Optional.ofNullable(mStationSeedId);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final RecommendationItem that = (RecommendationItem) o;

        // Non-null fields are compared directly with equals and nullable ones through the
        // null-safe ternary; the sub-type enum is compared by identity, which is enough for enum
        // constants.
        if (mContentId != that.mContentId) return false;
        if (!mLabel.equals(that.mLabel)) return false;
        if (mSubLabel != null ? !mSubLabel.equals(that.mSubLabel) : that.mSubLabel != null)
            return false;
        if (!mType.equals(that.mType)) return false;
        if (mSubType != that.mSubType) return false;
        if (mImagePath != null ? !mImagePath.equals(that.mImagePath) : that.mImagePath != null)
            return false;
        if (!mContent.equals(that.mContent)) return false;
        if (mStationId != null ? !mStationId.equals(that.mStationId) : that.mStationId != null)
            return false;
        return mStationSeedId != null ? mStationSeedId.equals(that.mStationSeedId) : that.mStationSeedId == null;
    }

    @Override
    public int hashCode() {
        // Starts from the content id and folds in the other fields in equals order, multiplying by
        // 31 at each step and letting int overflow wrap; a null field adds 0.
        int result = mContentId;
        result = 31 * result + mLabel.hashCode();
        result = 31 * result + (mSubLabel != null ? mSubLabel.hashCode() : 0);
        result = 31 * result + mType.hashCode();
        result = 31 * result + (mSubType != null ? mSubType.hashCode() : 0);
        result = 31 * result + (mImagePath != null ? mImagePath.hashCode() : 0);
        result = 31 * result + mContent.hashCode();
        result = 31 * result + (mStationId != null ? mStationId.hashCode() : 0);
        result = 31 * result + (mStationSeedId != null ? mStationSeedId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, with the nested content shown through ItemContent.toString.
        return "RecommendationItem{" +
                "mContentId=" + mContentId +
                ", mLabel='" + mLabel + '\'' +
                ", mSubLabel='" + mSubLabel + '\'' +
                ", mSubType=" + mSubType +
                ", mType='" + mType + '\'' +
                ", mImagePath='" + mImagePath + '\'' +
                ", mContent=" + mContent +
                ", mStationId='" + mStationId + '\'' +
                ", mStationSeedId=" + mStationSeedId +
                '}';
    }
}
