/*
 * Resolves an activity class to the short screen label used in analytics, from a static table of
 * three entries.
 */
package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.connect.ConnectActivity;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class PreviousScreenModal implements SUIAnalyticsConstants {

    public static Map<Class, String> SCREEN_MAPPING = new HashMap<>();

    static {
        SCREEN_MAPPING = new HashMap<>();

        SCREEN_MAPPING.put(ConnectActivity.class, "Connect");

        SCREEN_MAPPING.put(LoginGateActivity.class, "SemiGate");

        SCREEN_MAPPING.put(OptionsSettingsActivity.class, "Options");
    }

    public static String getPreviousScreen(final Class sourceScreen) {
        final String previousScreen = SCREEN_MAPPING.get(sourceScreen);
        // Any class not in the table, including a null argument, yields "N/A" instead of null.
        return previousScreen != null ? previousScreen : "N/A";
    }
}
