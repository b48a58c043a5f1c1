package com.crashlytics.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the crash reporting SDK, which is not served. It sends nothing: messages and
 * exceptions go to the log, and keys are kept in memory so the next log line carries them.
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final Map<String, String> sKeys = new HashMap<>();

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        synchronized (sKeys) {
            Log.w(TAG, "keys " + sKeys, throwable);
        }
    }

    public static void setString(String key, String value) {
        synchronized (sKeys) {
            sKeys.put(key, value);
        }
    }

    public static void setBool(String key, boolean value) {
        setString(key, String.valueOf(value));
    }

    public static void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }
}
