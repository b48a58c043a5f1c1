/*
 * Gson target for the "dfpInstanceId" key; the getter returns null, not an Optional, when the key
 * is absent.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

public class AdsConfig {

    @SerializedName("dfpInstanceId")
    private String mDfpInstanceId = null;

    public String getDfpInstanceId() {
        return mDfpInstanceId;
    }

}
