/*
 * Gson fills this section of the location config from JSON, binding each field to the key named in
 * its SerializedName annotation, and the getters hand the values back unchanged.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

/**
 * The localization section of a location config: host name, service urls and the default live
 * radio market (city and state) and zip code of the country.
 */
public class LocalizationConfig {

    /**
     * The field names differ from the JSON keys, so a field can be renamed freely, but changing an
     * annotation value stops that key from being read.
     */
    @SerializedName("hostName")
    private String mHostName = null;

    @SerializedName("urls")
    private UrlConfig mUrlConfig = null;

    @SerializedName("defaultZip")
    private String mDefaultZip = null;

    /**
     * A response without this key leaves 0, so 0 cannot be told apart from an absent id; the state
     * id below behaves the same way.
     */
    @SerializedName("defaultLiveCityId")
    private int mDefaultLiveCityId = 0;

    @SerializedName("defaultLiveCityName")
    private String mDefaultLiveCityName = null;

    @SerializedName("defaultLiveStateId")
    private int mDefaultLiveStateId = 0;

    @SerializedName("defaultLiveStateName")
    private String mDefaultLiveStateName = null;

    @SerializedName("defaultLiveStateAbbr")
    private String mDefaultLiveStateAbbr = null;

    public String getHostName() {
        return mHostName;
    }

    public UrlConfig getUrlConfig() {
        return mUrlConfig;
    }

    public String getDefaultZip() {
        return mDefaultZip;
    }

    public int getDefaultLiveCityId() {
        return mDefaultLiveCityId;
    }

    public String getDefaultLiveCityName() {
        return mDefaultLiveCityName;
    }

    public int getDefaultLiveStateId() {
        return mDefaultLiveStateId;
    }

    public String getDefaultLiveStateName() {
        return mDefaultLiveStateName;
    }

    public String getDefaultLiveStateAbbr() {
        return mDefaultLiveStateAbbr;
    }
}
