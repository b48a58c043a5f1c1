package com.pridebex.jalsalin.player.legacy.media.ads;

import com.pridebex.jalsalin.ApplicationManager;

import java.util.Locale;

/**
 * Formats the locale and version strings placed in ad request parameters.
 */
public class AdUtils {
    
    public static String getDeviceLocaleString() {
        // Example: Locale "en_US" becomes "en-US".
        return Locale.getDefault().toString().replaceAll("_", "-");
    }

    public static String getOSAndAppVersion(final ApplicationManager applicationManager) {
        return BannerAdConstant.OS_INFO + "_" + applicationManager.version() + "_"
                + applicationManager.applicationVersionCode();
    }
}
