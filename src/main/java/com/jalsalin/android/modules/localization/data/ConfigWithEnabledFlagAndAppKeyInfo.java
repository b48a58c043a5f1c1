/*
 * Adds an "appKey" string to the inherited enabled flag and threshold; Gson fills the parent's
 * fields and this one from the same JSON object.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class ConfigWithEnabledFlagAndAppKeyInfo extends ConfigWithEnabledFlag {

    @SerializedName("appKey")
    private String mAppKey = null;

    /**
     * An absent key gives an empty Optional, but an empty string is still returned as present.
     */
    public Optional<String> getAppKey() {
        return Optional.ofNullable(mAppKey);
    }
}
