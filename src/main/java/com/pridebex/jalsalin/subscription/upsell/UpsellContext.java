/*
 * Holds one upsell prompt's content: image URL, header, action, cancel and learn-more labels,
 * bullet items, target tier and theme colour. Gson fills it from the JSON key on each field, and
 * the @Parcel annotation lets it pass through a Parcel via UpsellContext$$Parcelable. The getters
 * only read; the fields are package-visible so that wrapper can set them directly.
 */
package com.pridebex.jalsalin.subscription.upsell;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UpsellContext {

    /**
     * The JSON key "name" fills this field, which getContext returns.
     */
    @SerializedName("name")
    String mContext;

    @SerializedName("image")
    String mImageUrl;

    @SerializedName("header")
    String mHeader;

    @SerializedName("label")
    String mActionLabel;

    /**
     * Starts as an empty list, but a Parcel carrying count -1 leaves it null.
     */
    @SerializedName("items")
    List<String> mItems = new ArrayList<>();

    @SerializedName("targetTier")
    String mTargetTier;

    @SerializedName("targetTierName")
    String mTargetTierName;

    @SerializedName("themeColor")
    String mThemeColor;

    @SerializedName("cancelLabel")
    String mCancelLabel;

    @SerializedName("learnMoreLabel")
    String mLearnMoreLabel;

    public String getContext() {
        return mContext;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getTargetTier() {
        return mTargetTier;
    }

    public String getTargetTierName() {
        return mTargetTierName;
    }

    public String getThemeColor() {
        return mThemeColor;
    }

    public String getLabel() {
        return mActionLabel;
    }

    public String getCancelLabel() {
        return mCancelLabel;
    }

    public String getLearnMoreLabel() {
        return mLearnMoreLabel;
    }

    public List<String> getItems() {
        return mItems;
    }
}
