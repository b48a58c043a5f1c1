/*
 * Stores server-supplied client configuration as strings in a SharedPreferences store, prefixing
 * each key with "client_config." so these entries stay apart from other settings. updateFrom and
 * updateClientConfig write through putClientConfig, where a null value deletes the key. Typed
 * getters read the strings back and parse them, falling back to a fixed default when a key is
 * missing or malformed. Some values can be overridden per pName through getValueByPName. The ad
 * checks also depend on the in-memory mIsAdEnabled flag, which is never written to preferences.
 */
package com.pridebex.jalsalin;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.pridebex.jalsalin.api.GetClientConfigurationResponse;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.functional.Getter;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.pridebex.jalsalin.ClientConfigConstant.*;

public class ClientConfig {

    public static final String HLS_STATUS_OFF = "OFF";
    public static final String HLS_STATUS_ON = "ON";
    public static final String HLS_STATUS_TEST = "TEST";

    /**
     * Three days in minutes (3 × 1440 = 4320), used by getSplashAdFreeFux when the stored value is
     * absent or unparsable.
     */
    public static final TimeInterval DEFAULT_SPLASH_AD_FREE_FUX_MINUTES = TimeInterval.fromMinutes(TimeUnit.DAYS.toMinutes(3));

    private final IHeartApplication mApplication;
    private final SharedPreferences mPreferences;

    /**
     * Runtime switch ANDed into the five ad getters below; it starts true, lives only in this
     * object and is lost with it.
     */
    private boolean mIsAdEnabled = true;

    /**
     * Reads from the shared SETTINGS preferences and the application singleton.
     */
    public ClientConfig() {
        mPreferences = PreferencesUtils.instance().get(PreferencesUtils.PreferencesName.SETTINGS);
        mApplication = IHeartApplication.instance();
    }

    /**
     * Lets callers inject the store and application, for example a test preferences instance.
     */
    public ClientConfig(SharedPreferences preferences, IHeartApplication application) {
        mPreferences = preferences;
        mApplication = application;
    }

    /**
     * Applies each entry of the response map in turn and returns the entry count, which includes
     * null-valued entries that were removed rather than stored.
     */
    public int updateFrom(GetClientConfigurationResponse response) {
        final Set<Map.Entry<String, String>> set = response.getClientConfigData().entrySet();

        for (Map.Entry<String, String> entry: set) {
            putClientConfig(entry.getKey(), entry.getValue());
        }
        return set.size();
    }

    /**
     * get() is called once; pairs are applied in list order, so for a duplicate key the last pair
     * wins. A null second value removes that key.
     */
    public int updateFrom(Getter<List<Pair<String, String>>> configData) {
        final List<Pair<String, String>> set = configData.get();

        for (final Pair<String, String> entry: set) {
            putClientConfig(entry.first, entry.second);
        }
        return set.size();
    }

    public void updateClientConfig(@NonNull final String key, @NonNull final String value) {
        putClientConfig(key, value);
    }

    /**
     * For example, "tc_url" is stored as "client_config.tc_url".
     */
    private String configKey(@NonNull final String key) {
        return "client_config." + key;
    }

    /**
     * def is returned only when the key is absent; a stored empty string is returned as it is.
     */
    public String getClientConfig(@NonNull final String key, String def) {
        return mPreferences.getString(configKey(key), def);
    }

    public String getClientConfig(@NonNull final String key) {
        return getClientConfig(key, null);
    }

    public boolean hasClientConfig(@NonNull final String key) {
        return mPreferences.contains(configKey(key));
    }

    /**
     * Each call opens its own editor, so a bulk update is committed entry by entry. apply()
     * updates the in-memory values at once and writes to disk in the background.
     */
    private void putClientConfig(@NonNull final String key, @Nullable final String value) {
        if (value != null) {
            mPreferences.edit().putString(configKey(key), value).apply();
        } else {
            mPreferences.edit().remove(configKey(key)).apply();
        }
    }

    public String getTcUrl() {
        return getClientConfig(TC_URL);
    }

    public String getPrivacyPolicyUrl() {
        return getClientConfig(PRIVACY_POLICY_URL);
    }

    public String getFaqUrl() {
        return getClientConfig(FAQ_URL);
    }

    public String getConnectFaqUrl() {
        return getClientConfig(CONNECT_FAQ_URL);
    }

    public String getAboutUrl() {
        return getClientConfig(ABOUT_URL);
    }

    public String getHostName() {
        return getClientConfig(HOST_NAME);
    }

    /**
     * Uses the application's default terminal ID only when no value has been stored.
     */
    public String getTerminalId() {
        return getClientConfig(TERMINAL_ID, mApplication.getDefaultTerminalId());
    }

    public String getIntegrationConfigUrl() {
        return getClientConfig(INTEGRATION_CONFIG_URL);
    }

    public String getCurrentVersion(final String pName) {
        return getValueByPName(CURRENT_VERSION, pName);
    }

    /**
     * Boolean.valueOf returns false for null or for any text other than "true" (ignoring case), so
     * a missing key means no upgrade.
     */
    public boolean getNeedUpgrade(final String pName) {
        try {
            return Boolean.valueOf(getValueByPName(NEED_UPGRADE, pName));
        } catch (Throwable ignore) {
            return false;
        }
    }

    public void setAdEnabled(boolean isAdEnabled) {
        mIsAdEnabled = isAdEnabled;
    }

    /**
     * Boolean.valueOf(null) is false, so a missing key disables the ad. The same holds for the
     * four ad getters that follow.
     */
    public boolean isLiveRadioVideoAdEnabled() {
        try {
            return mIsAdEnabled && Boolean.valueOf(getClientConfig(LIVE_RADIO_VIDEO_AD));
        } catch (Throwable ignore) {
            return false;
        }
    }

    public boolean isLiveRadioCompanionAdEnabled() {
        try {
            return mIsAdEnabled && Boolean.valueOf(getClientConfig(LIVE_RADIO_COMPANION_AD));
        } catch(Throwable ignored) {
            return false;
        }
    }

    public boolean isCustomRadioVideoAdEnabled() {
        try {
            return mIsAdEnabled && Boolean.valueOf(getClientConfig(CUSTOM_RADIO_VIDEO_AD));
        } catch (Throwable ignore) {
            return false;
        }
    }

    public boolean isCustomRadioAudioAdEnabled() {
        try {
            return mIsAdEnabled && Boolean.valueOf(getClientConfig(CUSTOM_RADIO_AUDIO_AD));
        } catch (Throwable ignore) {
            return false;
        }
    }

    public boolean isCustomRadioCompanionAdEnabled() {
        try {
            return mIsAdEnabled && Boolean.valueOf(getClientConfig(CUSTOM_RADIO_COMPANION_AD));
        } catch(Throwable ignored) {
            return false;
        }
    }

    public String getAppStoreUrl(final String pName, final String packageName) {
        final String unfilledUrl = getValueByPName(APP_STORE, pName);
        if (StringUtils.isNotEmpty(unfilledUrl)) {
            return unfilledUrl.replace("{packagename}", packageName);
        }
        return unfilledUrl;
    }

    /**
     * Despite its name, url is a key prefix. With url "appstore" and pName "p1" it reads
     * "appstore_p1" first and falls back to plain "appstore" when that value is null or empty.
     */
    protected String getValueByPName(final String url, final String pName) {
        final String configValue = getClientConfig(url + "_" + pName);
        return StringUtils.isEmpty(configValue) ? getClientConfig(url) : configValue;
    }

    public String LiveRadioUserTimeOutExceptionList() {
        return getClientConfig(LIVE_RADIO_TIMEOUT_EXCEPTION_LIST);
    }

    /**
     * Integer.parseInt throws for a missing (null) or non-numeric value, and both cases yield 60.
     */
    public int getMaxFavoriteCount() {
        try {
            return Integer.parseInt(getClientConfig(MAX_FAVORITES_COUNT));
        } catch (Exception ignore) {
            return 60;
        }
    }

    /**
     * Boolean.parseBoolean does not throw, so a missing value or anything other than "true"
     * (ignoring case) gives false.
     */
    public boolean isWorldPremiresEnabled() {
        try {
            return Boolean.parseBoolean(getClientConfig(WORLD_PREMIRES));
        } catch (Exception ignore) {
            return false;
        }
    }

    public boolean isAddinsEnabled() {
        try {
            return Boolean.parseBoolean(getClientConfig(ADD_INS));
        } catch (Exception ignore) {
            return false;
        }
    }

    public boolean isSweepersEnabled() {
        try {
            return Boolean.parseBoolean(getClientConfig(SWEEPERS));
        } catch(Exception ignore) {
            return false;
        }
    }

    /**
     * The default is 12 hours, which is 720 minutes.
     */
    public long getAdGracePeriodMinutes() {
        try {
            return Long.parseLong(getClientConfig(AD_GRACE_PERIOD_MINUTES));
        } catch (Exception ignore) {
            return TimeUnit.HOURS.toMinutes(12);
        }
    }

    //Time in seconds, default value 7 seconds
    public int getAutoPlayPrerollGracePeriodInSeconds() {
        try {
            return Integer.parseInt(getClientConfig(AUTO_PLAY_PREROLL_GRACE_PERIOD));
        } catch (Exception ignore) {
            return 7;
        }
    }

    /**
     * A missing or non-numeric value gives 0.
     */
    public int getIScalePercentRollout() {
        try {
            return Integer.parseInt(getClientConfig(ISCALE_SERVER_PERCENT_ROLLOUT));
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * Get information about what status of HLS feature.
     * On/Off HLS or use Test markets
     */
    public String getHLSStatus() {
        // The result is meant to be compared with the HLS_STATUS_* constants; a missing key reads
        // as OFF.
        return getClientConfig(HLS_PLAYBACK, HLS_STATUS_OFF);
    }

    /**
     * Get list of markets to play HLS
     */
    public String getHLSWhiteList() {
        // Falls back to an empty string, not null, when unset.
        return getClientConfig(HLS_TEST_MARKETS, "");
    }

    /**
     * A missing value makes Long.parseLong throw, which selects the three-day default.
     */
    public TimeInterval getSplashAdFreeFux() {
        try {
            return TimeInterval.fromMinutes(Long.parseLong(getClientConfig(SPLASH_AD_FREE_FUX_MINUTES)));
        } catch (Exception ignore) {
            return DEFAULT_SPLASH_AD_FREE_FUX_MINUTES;
        }
    }

    /**
     * Uses the strict class-local parseBoolean, so a null or misspelled value throws
     * FormatException and is treated as disabled.
     */
    public boolean isAppboyEnabled() {
        try {
            return parseBoolean(getClientConfig(APPBOY_ENABLED));
        } catch (FormatException e) {
            return false;
        }
    }

    public boolean isPodcastPrerollsEnabled() {
        try {
            return parseBoolean(getClientConfig(ENABLE_PODCAST_PREROLLS));
        } catch (FormatException e) {
            return false;
        }
    }

    public boolean isTransitionAdEnabled() {
        try {
            return parseBoolean(getClientConfig(TRANSITION_AD_ENABLED));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isTransitionAdEnabledWhenListening() {
        try {
            return parseBoolean(getClientConfig(TRANSITION_AD_ENABLED_WHEN_LISTENING));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A missing or non-numeric value gives 0 seconds.
     */
    public int getTransitionAdDismissDelayInSecond() {
        try {
            return Integer.valueOf(getClientConfig(TRANSITION_AD_DISMISS_DELAY_IN_SEC));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A missing or non-numeric value gives 0 minutes.
     */
    public int getTransitionAdFrequencyInMinute() {
        try {
            return Integer.valueOf(getClientConfig(TRANSITION_AD_FREQ_IN_MIN));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Checked exception thrown only by parseBoolean, which forces callers to choose a fallback.
     */
    protected static class FormatException extends Exception {}

    /**
     * Case-insensitive and strict: "TRUE" gives true, "False" gives false, and "yes", "" or null
     * throw. Null throws because equalsIgnoreCase(null) is false.
     */
    protected static boolean parseBoolean(String value) throws FormatException {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        } else if ("false".equalsIgnoreCase(value)) {
            return false;
        } else {
            throw new FormatException();
        }
    }

    /**
     * Worked example: 720 minutes gives 43,200,000 ms, so the result is true while the current
     * time is before the install time plus 43,200,000.
     */
    public boolean isAdGracePeriod() {

        final long minutes = getAdGracePeriodMinutes();
        final long applicationAgeInMilSeconds = minutes * 60 * 1000;
        final long installTimeInMilSeconds = ApplicationManager.instance().applicationInstallTimeInMill();

        return installTimeInMilSeconds + applicationAgeInMilSeconds > System.currentTimeMillis();
    }

    /**
     * The default's text is passed as def, so a missing key parses back to value; a stored
     * non-numeric value also returns value.
     */
    public int getIntegerFromClientConfig(final String key, final int value) {
        try {
            final String strValue = getClientConfig(key, Integer.toString(value));
            return Integer.parseInt(strValue);
        } catch (Exception ignore) {
            return value;
        }

    }

    public boolean usePivotHlsStreamUrl() {
        try {
            return parseBoolean(getClientConfig(USE_PIVOT_HLS_STREAM));
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * "a.com,b.com" gives ["a.com", "b.com"] without trimming spaces. A missing key makes split
     * throw on null and gives an empty list. The returned lists cannot grow, so callers must not
     * add to them.
     */
    public @NonNull
    List<String> getHttp_1_1_Hosts() {
        try {
            return Arrays.asList(getClientConfig(HTTP_1_1_HOSTS).split(","));
        } catch (Exception ignore) {
            return Collections.emptyList();
        }
    }
}
