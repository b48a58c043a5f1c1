/*
 * Stores live-radio ad settings from a server response in SharedPreferences and reads them back.
 * Every key is prefixed by configKey. Reads fall back to 3 maximum scans and an ad interval of 10
 * when nothing is stored.
 */
package com.pridebex.jalsalin;

import android.content.SharedPreferences;

import com.pridebex.jalsalin.api.LiveRadioAdConfigResponse;

public class LiveRadioAdConfig {

    private static final String KEY_MAXIMUM_SCANS = "maximumScans";
    private static final String KEY_AD_INTERVAL = "adInterval";

    private static final int DEFAULT_MAX_SCANS = 3;
    private static final int DEFAULT_AD_INTERVAL = 10;

    private final SharedPreferences mPreferences;

    public LiveRadioAdConfig(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * Writes the scan limit and interval as ints, then each enabled-format entry as a string.
     * Every put is a separate edit committed with apply, so writes are asynchronous. Formats
     * absent from the response keep their previously stored values, and a null value removes the
     * stored key.
     */
    public void update(LiveRadioAdConfigResponse liveRadioAdConfig) {
        putLiveRadioAdConfig(KEY_MAXIMUM_SCANS, liveRadioAdConfig.getMaxScans());
        putLiveRadioAdConfig(KEY_AD_INTERVAL, liveRadioAdConfig.getAdInterval());

        for (String key : liveRadioAdConfig.getEnabledFormats().keySet()) {
            String value = liveRadioAdConfig.getEnabledFormats().get(key);
            putLiveRadioAdConfig(key, value);
        }
    }

    /**
     * For example, "adInterval" becomes "live_radio_ad_config.adInterval".
     */
    private String configKey(String key) {
        return "live_radio_ad_config." + key;
    }

    /**
     * Returns null when the format key has never been stored or was removed by a null value.
     */
    public String getLiveRadioAdConfig(String key) {
        return mPreferences.getString(configKey(key), null);
    }

    public int getMaximumScans() {
        return mPreferences.getInt(configKey(KEY_MAXIMUM_SCANS), DEFAULT_MAX_SCANS);
    }

    public int getAdInterval() {
        return mPreferences.getInt(configKey(KEY_AD_INTERVAL), DEFAULT_AD_INTERVAL);
    }

    private void putLiveRadioAdConfig(String key, int value) {
        mPreferences.edit().putInt(configKey(key), value).apply();
    }

    private void putLiveRadioAdConfig(String key, String value) {
        if (value != null) {
            mPreferences.edit().putString(configKey(key), value).apply();
        } else {
            // Removing rather than storing null makes later reads fall back to their default.
            mPreferences.edit().remove(configKey(key)).apply();
        }
    }

}
