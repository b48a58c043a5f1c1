/*
 * Wraps one SharedPreferences and adds two value kinds: integer sets, written as sets of decimal
 * strings, and ordered string lists, written as one JSON array string. Reads parse those forms
 * back. Plain getters and the listener call hand straight through. Writes go through edit(), which
 * wraps a new Editor in a chainable EditorCompat, and nothing is stored until apply() runs.
 */
package com.pridebex.jalsalin.utils;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SharedPreferences with two more kinds of value: a set of integers (kept as a string set) and an
 * ordered list of strings (kept as a JSON array).
 */
public class SharedPreferencesCompat {

    private final SharedPreferences mPreferences;

    public SharedPreferencesCompat(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public Set<Integer> getIntegerSet(String key, Set<Integer> defaultValue) {
        // The null default tells a missing key apart, so the caller's default comes back as given
        // rather than converted.
        final Set<String> stored = mPreferences.getStringSet(key, null);
        if (stored == null) {
            return defaultValue;
        }
        final Set<Integer> result = new HashSet<>();
        for (String value : stored) {
            // Each stored string is a decimal int written by putIntegerSet, so "42" reads back as
            // 42. Text that is not an int makes Integer.valueOf throw NumberFormatException, which
            // is not caught here.
            result.add(Integer.valueOf(value));
        }
        return result;
    }

    public List<String> getStringList(String key, List<String> defaultValue) {
        final String stored = mPreferences.getString(key, null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            final JSONArray array = new JSONArray(stored);
            final List<String> result = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
            return result;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Each call opens a new Editor, so changes made through two EditorCompat objects are applied
     * separately.
     */
    public EditorCompat edit() {
        return new EditorCompat(mPreferences.edit());
    }

    public static class EditorCompat {
        private final SharedPreferences.Editor mEditor;

        EditorCompat(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        public EditorCompat putString(String key, String value) {
            mEditor.putString(key, value);
            return this;
        }

        public EditorCompat putBoolean(String key, boolean value) {
            mEditor.putBoolean(key, value);
            return this;
        }

        public EditorCompat putInt(String key, int value) {
            mEditor.putInt(key, value);
            return this;
        }

        public EditorCompat putLong(String key, long value) {
            mEditor.putLong(key, value);
            return this;
        }

        public EditorCompat putIntegerSet(String key, Set<Integer> values) {
            // SharedPreferences keeps only string sets, so each integer is stored as its decimal
            // string, e.g. 7 as "7".
            final Set<String> stored = new HashSet<>();
            for (Integer value : values) {
                stored.add(String.valueOf(value));
            }
            mEditor.putStringSet(key, stored);
            return this;
        }

        public EditorCompat putStringList(String key, List<String> values) {
            // The list becomes one JSON array string, e.g. [a, b] is stored as ["a","b"]. This
            // keeps the order, which a string set would lose.
            mEditor.putString(key, new JSONArray(values).toString());
            return this;
        }

        public EditorCompat remove(String key) {
            mEditor.remove(key);
            return this;
        }

        /**
         * None of the chained puts or removes reach the preferences until this runs. Editor.apply
         * updates memory at once and writes to disk in the background.
         */
        public void apply() {
            mEditor.apply();
        }
    }
}
