/*
 * Tune settings parsed from JSON: enabled starts true, so a config object without an "enabled" key
 * counts as enabled, and advertiserId, conversionKey and threshold are exposed as Optional values
 * that are empty when their keys are absent.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TuneConfig {
    @SerializedName("enabled")
    private boolean mEnabled = true;

    @SerializedName("advertiserId")
    private String mAdvertiserId = null;

    @SerializedName("conversionKey")
    private String mConversionKey = null;

    @SerializedName("threshold")
    private Long mThreshold = null;

    public Optional<Long> getThreshold() {
        return Optional.ofNullable(mThreshold);
    }
    
    public boolean isEnabled() {
        return mEnabled;
    }

    public Optional<String> getAdvertiserId() {
        return Optional.ofNullable(mAdvertiserId);
    }

    public Optional<String> getConversionKey() {
        return Optional.ofNullable(mConversionKey);
    }
}
