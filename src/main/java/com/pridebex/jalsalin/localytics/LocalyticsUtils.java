/*
 * Static helpers that turn app state into short text values for analytics attributes. They cover
 * gender, age bucket, zip code, login type, city-state, hour bucket, integration host, station
 * type, and on/off, success/error and day/night labels. Several getters read the current user from
 * ApplicationManager at call time, so their results follow login state. Some return null when the
 * user is logged out or data is missing. makeAttributes starts a LocalyticsAttributeBuilder chain
 * with a first name-value pair.
 */
package com.pridebex.jalsalin.localytics;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.bucket.Buckets;
import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.local.LocalLocationManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.Literal;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigManager;
import com.pridebex.jalsalin.utils.lang.StringUtils;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class LocalyticsUtils implements LocalyticsAutoConstants {

    private static final String TAG = "LocalyticsUtils";
    /**
     * SimpleDateFormat keeps mutable state between calls, which is why formatDate is synchronized
     * around this one shared instance. The US locale keeps the output digits and separators the
     * same on every device locale.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

    public static LocalyticsAttributeBuilder makeAttributes(String name, Object value) {
        return new LocalyticsAttributeBuilder().put(name, value);
    }

    public static String defaultIfNull(Object value, String defaultString) {
        return value != null ? value.toString() : defaultString;
    }

    /**
     * Null input gives null rather than a string. Formatting uses the default time zone, so 0L
     * gives "1970/01/01 00:00:00" only on a UTC device.
     */
    public static synchronized String formatDate(Long timeInMillis) {
        return (timeInMillis != null) ? DATE_FORMAT.format(new Date(timeInMillis)) : null;
    }

    public static String getGender() {
        String res = null;
        final String GENDER_MALE = "male";
        final String GENDER_FEMALE = "female";
        String sourceGender = ApplicationManager.instance().user().getUserGender();
        // The literal text "null" counts the same as an empty value, so it yields null without an
        // error log.
        if (!StringUtils.isEmpty(sourceGender) && !sourceGender.equals("null")) {
            // Matching ignores case, but the returned value is always the lowercase form.
            if (sourceGender.equalsIgnoreCase(GENDER_MALE)) {
                res = "male";
            } else if (sourceGender.equalsIgnoreCase(GENDER_FEMALE)) {
                res = "female";
            } else {
                // Any other value is logged and the method returns null.
                Log.e(TAG, "Unexpected value for gender detected: " + sourceGender);
            }
        }
        return res;
    }

    public static String getAgeGroup() {
        // Logged-out users get null; otherwise the stored age goes through Buckets.age.
        return ApplicationManager.instance().user().isLoggedIn()? Buckets.age(ApplicationManager.instance().user().getUserAge()) : null;
    }

    public static String getZipCode() {
        return ApplicationManager.instance().user().isLoggedIn()? ApplicationManager.instance().user().getUserZipcode() : null;
    }

    public static String getHourOfDay() {
        return Buckets.hourOfDay(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    public static String getAuthType() {
        // Each login method owns one bit: IHR is 1, Facebook is 2, Google is 4. The map has a
        // label for all eight combinations, so the lookup never misses. Example: IHR plus Google
        // gives 1|4=5, which is "Email Google".
        final Map<Integer, String> VALUE_MAP = Literal.<Integer, String>map(0, "None")
                .put(1, "Email")
                .put(2, "Facebook")
                .put(4, "Google")
                .put(3, "Email Facebook")
                .put(5, "Email Google")
                .put(6, "Facebook Google")
                .put(7, "Email Facebook Google")
                .map();
        int idx = 0;
        UserDataManager user = ApplicationManager.instance().user();
        if (user.loggedInWithIHR()) idx |= 1;
        if (user.loggedInWithFacebook()) idx |= 2;
        if (user.loggedInWithGooglePlus()) idx|= 4;
        return VALUE_MAP.get(idx);
    }

    public static String getCityState() {
        IHRCity ihrCity = LocalLocationManager.instance().getLocalCity();
        return getCityState(ihrCity);
    }

    public static String getCityState(IHRCity ihrCity) {
        // All four parts must be present. A city named Austin with state abbreviation TX gives
        // "Austin-TX"; a missing state or an empty abbreviation gives null.
        if (ihrCity != null && !StringUtils.isEmpty(ihrCity.getName()) && ihrCity.getState() != null && !StringUtils.isEmpty(ihrCity.getState().getAbbreviation())) {
            return ihrCity.getName() + "-" + ihrCity.getState().getAbbreviation();
        }
        return null;
    }

    public static String getIntegrationType() {
        // "unknown" is kept only when no IntegrationConfigManager instance exists. Otherwise the
        // host name is returned as it stands.
        String type = "unknown";

        IntegrationConfigManager mgr = IntegrationConfigManager.instance();
        if (mgr != null) {
            type = mgr.getHostName();
        }
        return type;
    }
    
    public static String boolToOnOff(boolean b) {
        return b ? "On" : "Off";
    }
    
    public static String boolToSuccess(boolean b) {
        return b ? "Success" : "Error";
    }

    public static String getStationType(Object station) {
        // TalkShow is grouped with Talk, and Artist and FeaturedStation are grouped with Custom.
        // Null and any unmatched type give "unknown".
        if (station == null) {
            return "unknown";
        } else if (station instanceof LiveStation) {
            return "Live";
        } else if (station instanceof TalkStation) {
            return "Talk";
        } else if (station instanceof TalkShow) {
            return "Talk";
        } else if (station instanceof CustomStation) {
            return "Custom";
        } else if (station instanceof Artist) {
            return "Custom";
        } else if (station instanceof FeaturedStation) {
            return "Custom";
        } else {
            return "unknown";
        }
    }

    public static String getDayNightState(DayNightWatcher.State value) {
        // Anything other than DAY, including null, reports "Night".
        return value == DayNightWatcher.State.DAY ? "Day" : "Night";
    }
}
