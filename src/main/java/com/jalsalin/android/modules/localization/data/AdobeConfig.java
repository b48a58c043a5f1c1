/*
 * Gson fills these Adobe settings from the keys "enabled", "iglooEnabled" and "apikey". No field
 * has an initializer, so both flags read false when their key is absent.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class AdobeConfig {

    @SerializedName("enabled")
    private boolean mEnabled;

    @SerializedName("iglooEnabled")
    private boolean mIglooEnabled;

    @SerializedName("apikey")
    private String mApikey;

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isIglooEnabled() {
        return mIglooEnabled;
    }

    /**
     * Wraps the key in an Optional, so a missing or null "apikey" gives an empty result, not null.
     */
    public Optional<String> getApiKey() {
        return Optional.ofNullable(mApikey);
    }

}
