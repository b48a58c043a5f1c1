/*
 * Settings read by Gson for one analytics integration. The enabled flag defaults to true, while
 * the customer id, publisher secret and threshold may be absent.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class ComScoreConfig {

    @SerializedName("enabled")
    private boolean mEnabled = true;

    @SerializedName("customerId")
    private String mCustomerId = null;

    @SerializedName("publisherSecret")
    private String mPublisherSecret = null;

    /**
     * Boxed Long, so an absent "threshold" stays null and can be told apart from zero.
     */
    @SerializedName("threshold")
    private Long mThreshold = null;

    public boolean isEnabled() {
        return mEnabled;
    }

    public Optional<String> getCustomerId() {
        return Optional.ofNullable(mCustomerId);
    }

    public Optional<String> getPublisherSecret() {
        return Optional.ofNullable(mPublisherSecret);
    }

    /**
     * Empty Optional when no threshold was given.
     */
    public Optional<Long> getThreshold() {
        return Optional.ofNullable(mThreshold);
    }

}
