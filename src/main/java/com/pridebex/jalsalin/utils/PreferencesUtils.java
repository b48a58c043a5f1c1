/*
 * Gives one access point to the app's SharedPreferences files, keyed by the PreferencesName enum,
 * with typed getters and setters. Every call looks the file up again through the application
 * instance, and each put writes a single key in its own edit. Plain put and remove methods use
 * commit, which writes synchronously and whose result is dropped, while the Apply variants queue
 * the write asynchronously. Serializable values are stored as strings made by ObjectSerializer.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.util.ObjectSerializer;

import java.io.Serializable;

public class PreferencesUtils {
    public static final String SETTINGS_NAME = "thumbplay.application.settings";
    private static PreferencesUtils instance;

    /**
     * Created lazily on first call. The object keeps no state of its own, and every method goes
     * through the application context.
     */
    public static PreferencesUtils instance() {
        if (instance == null) {
            instance = new PreferencesUtils();
        }
        return instance;
    }


    public SharedPreferences getDefault() {
        return PreferenceManager.getDefaultSharedPreferences(IHeartApplication.instance());
    }

    /**
     * Resolves the enum to its file name, e.g. SETTINGS opens thumbplay.application.settings and
     * DEBUG_SETTINGS opens DEBUG_SETTINGS.
     */
    public SharedPreferences get(@NonNull PreferencesName name) {
        return get(name.name);
    }

    /**
     * MODE_PRIVATE limits the file to this app, and within a process the framework returns the
     * same instance for the same name.
     */
    public SharedPreferences get(@NonNull String name) {
        return IHeartApplication.instance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void remove(@NonNull PreferencesName name, @NonNull String key) {
        get(name).edit().remove(key).commit();
    }

    public void removeApply(@NonNull PreferencesName name, @NonNull String key) {
        get(name).edit().remove(key).apply();
    }

    public void registerListener(final @NonNull PreferencesName name, @NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
        get(name).registerOnSharedPreferenceChangeListener(listener);
    }
    public void unregisterListener(final @NonNull PreferencesName name, @NonNull SharedPreferences.OnSharedPreferenceChangeListener listener) {
        get(name).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * A missing key reads as false here, as 0 in the numeric getters and as null in the
     * one-argument getString.
     */
    public boolean getBoolean(@NonNull PreferencesName name, @NonNull String key) {
        return getBoolean(name, key, false);
    }

    public boolean getBoolean(@NonNull PreferencesName name, @NonNull String key, boolean defaultValue) {
        return get(name).getBoolean(key, defaultValue);
    }

    /**
     * commit blocks the calling thread until the write finishes, while putIntApply and the other
     * Apply forms return at once.
     */
    public void putBoolean(@NonNull PreferencesName name, @NonNull String key, boolean value) {
        get(name).edit().putBoolean(key, value).commit();
    }

    public int getInt(@NonNull PreferencesName name, @NonNull String key) {
        return getInt(name, key, 0);
    }

    public int getInt(@NonNull PreferencesName name, @NonNull String key, int defaultValue) {
        return get(name).getInt(key, defaultValue);
    }

    public void putInt(@NonNull PreferencesName name, @NonNull String key, int value) {
        get(name).edit().putInt(key, value).commit();
    }

    public void putIntApply(@NonNull PreferencesName name, @NonNull String key, int value) {
        get(name).edit().putInt(key, value).apply();
    }

    public long getLong(@NonNull PreferencesName name, @NonNull String key) {
        return getLong(name, key, 0L);
    }

    public long getLong(@NonNull PreferencesName name, @NonNull String key, long defaultValue) {
        return get(name).getLong(key, defaultValue);
    }

    public void putLong(@NonNull PreferencesName name, @NonNull String key, long value) {
        get(name).edit().putLong(key, value).commit();
    }

    public float getFloat(@NonNull PreferencesName name, @NonNull String key) {
        return getFloat(name, key, 0f);
    }

    public float getFloat(@NonNull PreferencesName name, @NonNull String key, float defaultValue) {
        return get(name).getFloat(key, defaultValue);
    }

    public void putFloat(@NonNull PreferencesName name, @NonNull String key, float value) {
        get(name).edit().putFloat(key, value).commit();
    }

    public String getString(@NonNull PreferencesName name, @NonNull String key) {
        return getString(name, key, null);
    }

    public String getString(@NonNull PreferencesName name, @NonNull String key, String defaultValue) {
        return get(name).getString(key, defaultValue);
    }

    public void putString(@NonNull PreferencesName name, @NonNull String key, String value) {
        get(name).edit().putString(key, value).commit();
    }

    public void putStringApply(@NonNull PreferencesName name, @NonNull String key, String value) {
        get(name).edit().putString(key, value).apply();
    }

    public <T extends Serializable> T getSerializable(@NonNull PreferencesName name, @NonNull String key) throws ClassCastException {
        return getSerializable(name, key, null);
    }

    /**
     * Reads the stored string and deserializes it; if ObjectSerializer yields null, the default is
     * returned instead.
     */
    public <T extends Serializable> T getSerializable(@NonNull PreferencesName name, @NonNull String key, T defaultValue) throws ClassCastException  {
        String objectAsString = getString(name, key);
        // The cast is unchecked, so a stored object of another type fails with ClassCastException
        // where the caller uses the result, not here.
        T object = (T) ObjectSerializer.deserialize(objectAsString);
        return (object == null) ? defaultValue : object;
    }

    /**
     * The serialized text is stored under this same key, so getString on that key returns the
     * encoded form.
     */
    public void putSerializable(@NonNull PreferencesName name, @NonNull String key, @NonNull Serializable object) {
        putString(name, key, ObjectSerializer.serialize(object));
    }

    public void putSerializableApply(@NonNull PreferencesName name, @NonNull String key, @NonNull Serializable object) {
        putStringApply(name, key, ObjectSerializer.serialize(object));
    }

    /**
     * Each constant names one preferences file; a constant without an argument uses its own
     * identifier as the file name.
     */
    public enum PreferencesName {
        ADS_WIZZ,
        CHROMECAST,
        ADS("Ads_Preference"),
        DEBUG_SETTINGS,
        LOCALIZATION,
        LOCALYTICS,
        LOTAME,
        PROMPTED_SHARE,
        MY_MUSIC,
        RATE_APP_TRIGGER_VALUE("RateAppTriggerPreferences"),
        SETTINGS(SETTINGS_NAME),
        REPORTING,
        SLEEP_TIMER,
        STATSD_REPORT("statsd_report"),
        THUMBS_DOWN_MESSAGE;

        public final String name;

        /**
         * A null argument falls back to name(), so the no-argument constructor maps e.g. LOTAME to
         * a file called LOTAME.
         */
        PreferencesName(String name) {
            this.name = (name == null) ? name() : name;
        }

        PreferencesName() {
            this(null);
        }
    }
}
