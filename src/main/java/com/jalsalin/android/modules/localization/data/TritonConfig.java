/*
 * Triton settings read from JSON; enabled defaults to true when the key is missing because Gson
 * keeps the field initializer, while sid and threshold come back as Optional, empty when absent.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TritonConfig {
    @SerializedName("enabled")
    private boolean mEnabled = true;

    @SerializedName("sid")
    private String mSid = null;

    @SerializedName("threshold")
    private Long mThreshold = null;

    public Optional<Long> getThreshold() {
        return Optional.ofNullable(mThreshold);
    }
    
    public boolean isEnabled() {
        return mEnabled;
    }

    public Optional<String> getSid() {
        return Optional.ofNullable(mSid);
    }
}
