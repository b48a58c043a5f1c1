/*
 * Gson target for a single analytics key string, which stays null when its JSON entry is missing.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

public class AnalyticsConfig {

    @SerializedName("googleAnalyticsKey")
    private String mGoogleAnalyticsKey = null;

    public String getGoogleAnalyticsKey() {
        return mGoogleAnalyticsKey;
    }

}
