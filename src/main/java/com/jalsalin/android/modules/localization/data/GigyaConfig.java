package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-in settings read by Gson: a master "enabled" flag that defaults to true, an API key and an
 * app id that may be absent, and four per-provider flags that default to false.
 */
public class GigyaConfig {

    /**
     * Defaults to true, unlike the provider flags, so leaving the key out keeps this on.
     */
    @SerializedName("enabled")
    private boolean mEnabled = true;

    @SerializedName("apikey")
    private String mApikey = null;

    @SerializedName("facebookAppId")
    private String mFacebookAppId = null;

    @SerializedName("facebookEnabled")
    private boolean mFacebookEnabled = false;

    @SerializedName("googleEnabled")
    private boolean mGoogleEnabled = false;

    @SerializedName("twitterEnabled")
    private boolean mTwitterEnabled = false;

    @SerializedName("linkedinEnabled")
    private boolean mLinkedinEnabled = false;

    /**
     * Reports only the master flag; no getter combines it with the provider flags, so callers
     * check those separately.
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Both string getters wrap null as an empty Optional, so an absent key never reaches callers
     * as null.
     */
    public Optional<String> getApiKey() {
        return Optional.ofNullable(mApikey);
    }

    public Optional<String> getFacebookAppId() {
        return Optional.ofNullable(mFacebookAppId);
    }

    public boolean isFacebookEnabled() {
        return mFacebookEnabled;
    }

    public boolean isGoogleEnabled() {
        return mGoogleEnabled;
    }

    public boolean isTwitterEnabled() {
        return mTwitterEnabled;
    }

    public boolean isLinkedinEnabled() {
        return mLinkedinEnabled;
    }

}
