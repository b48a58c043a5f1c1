package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The location config answered by api/v3/locationConfig: the country, its localization (host,
 * urls, default market) and its client config. Gson fills it; absent sections stay null.
 */
public class LocationConfigData {

    @SerializedName("countryCode")
    private String mCountryCode = null;

    @SerializedName("config")
    private LocalizationConfig mLocalizationConfig = null;

    @SerializedName("clientConfig")
    private ClientConfigV2 mClientConfig = null;

    @SerializedName("abTests")
    private List<String> mAbTests = null;

    /**
     * No-arg constructor used by Gson.
     */
    public LocationConfigData() {
    }

    public LocationConfigData(final String countryCode, final LocalizationConfig localizationConfig,
                              final ClientConfigV2 clientConfig, final List<String> abTests) {
        mCountryCode = countryCode;
        mLocalizationConfig = localizationConfig;
        mClientConfig = clientConfig;
        mAbTests = abTests;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public LocalizationConfig getLocalizationConfig() {
        return mLocalizationConfig;
    }

    public ClientConfigV2 getClientConfig() {
        return mClientConfig;
    }

    /**
     * The A/B tests the user is in; empty when the response has none.
     */
    public List<String> getAbTests() {
        return mAbTests == null ? Collections.<String>emptyList() : mAbTests;
    }
}
