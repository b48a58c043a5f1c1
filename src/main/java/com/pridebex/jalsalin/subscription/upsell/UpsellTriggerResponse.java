/*
 * Models an upsell trigger response: the UpsellContext to show, a locale, and Tier and Feature
 * lists, all mapped by Gson.
 */
package com.pridebex.jalsalin.subscription.upsell;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpsellTriggerResponse {

    @SerializedName("context")
    private UpsellContext mUpsellContext;

    @SerializedName("locale")
    private String mLocale;

    /**
     * Empty by default, so missing "tiers" or "features" keys still give empty lists.
     */
    @SerializedName("tiers")
    List<Tier> mTiers = new ArrayList<>();

    @SerializedName("features")
    List<Feature> mFeatures = new ArrayList<>();

    public UpsellContext getUpsellContext() {
        return mUpsellContext;
    }

    public List<Tier> getTiers() {
        return mTiers;
    }

    public List<Feature> getFeatures() {
        return mFeatures;
    }
}
