/*
 * Holds one shared, replaceable configuration object that callers reach through instance().
 * instance() creates a DefaultAppConfig on first use unless useCustomImplementation has already
 * installed another subclass. Subclasses supply the build and environment values (service URLs,
 * salts, tracking IDs, device checks) through abstract getters. setToQac and setToProd do nothing
 * here and are hooks a subclass may override.
 */
package com.pridebex.jalsalin;

import java.util.Map;

public abstract class AppConfig {

    public static final String UNSPECIFIED = "";

    /**
     * Replaces whatever instance is held, including a default that instance() already built;
     * passing null makes the next instance() call fall back to a new DefaultAppConfig.
     */
    public static void useCustomImplementation(AppConfig customImplementation) {
        mInstance = customImplementation;
    }

    public static AppConfig instance() {
        if (mInstance == null) {
            mInstance = new DefaultAppConfig();
        }
        return mInstance;
    }

    abstract public String deviceName();

    abstract public String getADEnv();

    abstract public String predefinedAppId();

    abstract public String getImageProxyUrl();

    abstract public String getLyricsPath();

    abstract public String getLyricsUrl();

    abstract public String getLyricsSALT();

    abstract public String getComScoreClientId();

    abstract public String getComScorePublisherSecret();

    abstract public String getGoogleTrackingId();

    /**
     * imageType is expected to be one of the ImageHelper.ImageType int constants, as the
     * annotation marks.
     */
    abstract public String getBaseImageUrl(@ImageHelper.ImageType final int imageType);

    abstract public String getHelpUrl();

    abstract public String getClientType();

    abstract public String getCcrdApikey();

    @Deprecated
    abstract public String getCcrdBaseUrl();

    abstract public String getAndoTrackingSid();

    abstract public String getAndoTrackingUrl();

    abstract public String getActivationCodeSalt();

    abstract public String getStatsdServerUrl();

    abstract public String getAboutUrl();

    @Deprecated
    abstract public String getStreamsListVersion();

    abstract public boolean useExceptionStackTraceLog();

    abstract public String getBuildIdStr();

    abstract public String facebookAppId();

    abstract public Map<String, String> getApiPaths();

    /**
     * Hook for app config to hide "Buy Song" option.
     *
     * @return true if "Buy Song" option should be hidden
     */
    abstract public boolean doHideBuySong();

    abstract public boolean doSuppressUpgradePrompt();

    abstract public boolean isInKnownDevicesList(String localizedDeviceName);

    abstract public String getBuildPreload();

    public void setToQac() {
    }

    public void setToProd() {
    }

    public abstract String getDemoPNameName();

    /**
     * Protected, so only subclasses can be created; callers get the active one through instance().
     */
    protected AppConfig() {
    }

    /**
     * Stays null until instance() or useCustomImplementation sets it.
     */
    private static AppConfig mInstance;
}
