/*
 * Persists one named long in a private SharedPreferences file. get reads it at most once per
 * object and then serves a cached copy. set updates that cache and writes the new value.
 */
package com.pridebex.jalsalin.rate;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridebex.jalsalin.ConnectApplication;

public class RatePreferences {

    private final String _name;
    private final long _defaultValue;

    private final String TRIGGER_VALUES_NAME = "RateAutoAppTriggerPreferences";

    public RatePreferences(String name, long defaultValue) {
        _name = name;
        _defaultValue = defaultValue;
    }

    public long get() {
        if (!_needsLoad) {
            return _value;
        }
        _needsLoad = false;
        SharedPreferences prefs = context().getSharedPreferences(TRIGGER_VALUES_NAME, Context.MODE_PRIVATE);
        _value = prefs.getLong(_name, _defaultValue);
        return _value;
    }

    public void set(long value) {
        _needsLoad = false;
        _value = value;
        SharedPreferences prefs = context().getSharedPreferences(TRIGGER_VALUES_NAME, Context.MODE_PRIVATE);
        // commit writes to storage synchronously, so a later read returns the new value even after
        // a restart.
        prefs.edit().putLong(_name, value).commit();
    }

    public void reset() {
        set(_defaultValue);
    }

    private Context context() {
        return ConnectApplication.instance();
    }

    private boolean _needsLoad = true;
    private long _value;
}
