/*
 * Base settings shape with an "enabled" flag that defaults to true when the key is missing, and an
 * optional boxed "threshold"; subclasses add further keys.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class ConfigWithEnabledFlag {

    @SerializedName("enabled")
    private boolean mEnabled = true;

    @SerializedName("threshold")
    private Long mThreshold = null;

    public boolean isEnabled() {
        return mEnabled;
    }

    public Optional<Long> getThreshold() {
        return Optional.ofNullable(mThreshold);
    }

}
