package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.SettingsManager;

import java.util.Locale;

/**
 * The language a head unit asked for: stored in the settings, applied to the resources of each
 * context that calls setLanguage, and dropped again by resetLocale, which brings back the
 * system's locale.
 */
public class LanguageUtils {

    private static LanguageUtils sInstance;

    private final Locale mSystemLocale = Locale.getDefault();

    public static synchronized LanguageUtils getInstance() {
        if (sInstance == null) {
            sInstance = new LanguageUtils();
        }
        return sInstance;
    }

    protected LanguageUtils() {
    }

    public void storeLanguage(String language) {
        SettingsManager.instance().setLanguage(language);
    }

    /**
     * Applies the stored language, or the system's locale when none is stored.
     */
    public void setLanguage(Context context) {
        final String language = SettingsManager.instance().getLanguage();
        final String[] parts = language == null ? null : language.split("[-_]");
        applyLocale(context, parts == null ? mSystemLocale
                : parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
    }

    public void resetLocale() {
        SettingsManager.instance().setLanguage(null);
        applyLocale(IHeartApplication.instance(), mSystemLocale);
    }

    private static void applyLocale(Context context, Locale locale) {
        final Resources resources = context.getResources();
        final Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
