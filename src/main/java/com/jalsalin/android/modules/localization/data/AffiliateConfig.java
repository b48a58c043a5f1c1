/*
 * Groups three Affiliate entries, each under its own JSON key. Each getter returns null when its
 * key is absent, so callers must check before using the result.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

public class AffiliateConfig {

    @SerializedName("amazon")
    private Affiliate mAmazon = null;

    @SerializedName("google")
    private Affiliate mGoogle = null;

    @SerializedName("itunes")
    private Affiliate mItunes = null;

    public Affiliate getAmazon() {
        return mAmazon;
    }

    public Affiliate getGoogle() {
        return mGoogle;
    }

    public Affiliate getITunes() {
        return mItunes;
    }

}
