package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the client config: a key and its value, as Gson reads them.
 */
public class LocationKeyValuePair {

    @SerializedName("key")
    private String mKey = null;

    @SerializedName("value")
    private String mValue = null;

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
