/*
 * Passes calls to android.util.Log only when the shared settings' default threshold is at or below
 * the call's Android priority, so a threshold of ERROR passes e and wtf but drops d, i, v and w.
 * The settings start as SilentLoggingSettings and can be replaced at any time through
 * setLoggingSettings. The category channels in Logging read getLoggingSettings only once, when
 * that class initializes, so a later replacement changes these methods but not those channels.
 */
package com.pridebex.jalsalin.logging;

/**
 * Wraps logging for android and filters using logging settings
 */
public class Log {

    /**
     * The level methods read this field directly, outside the class lock that the setter and
     * getter take.
     */
    private static LoggingSettings loggingSettings = new SilentLoggingSettings();

    public synchronized static void setLoggingSettings(LoggingSettings settings) {
        loggingSettings = settings;
    }

    /**
     * Protected, so Logging in this package can build its channels from the current settings.
     */
    protected synchronized static LoggingSettings getLoggingSettings() {
        return loggingSettings;
    }

    public static void d(String tag, String msg) {
        // Android priorities rise from VERBOSE (2) to ASSERT (7); e.g. a threshold of INFO (4)
        // drops d (3) but passes i, w, e and wtf.
        if (loggingSettings.LogLevel_Default() <= android.util.Log.DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.DEBUG) {
            android.util.Log.d(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.ERROR) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.ERROR) {
            android.util.Log.e(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.INFO) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.INFO) {
            android.util.Log.i(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.VERBOSE) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.VERBOSE) {
            android.util.Log.v(tag, msg, tr);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.WARN) {
            android.util.Log.w(tag, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.WARN) {
            android.util.Log.w(tag, msg);
        }
    }


    public static void w(String tag, String msg, Throwable tr) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.WARN) {
            android.util.Log.w(tag, msg, tr);
        }
    }

    public static void wtf(String tag, Throwable tr) {
        // wtf is gated on ASSERT, the highest Android priority, so any threshold up to ASSERT lets
        // it through.
        if (loggingSettings.LogLevel_Default() <= android.util.Log.ASSERT) {
            android.util.Log.wtf(tag, tr);
        }
    }

    public static void wtf(String tag, String msg) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.ASSERT) {
            android.util.Log.wtf(tag, msg);
        }
    }


    public static void wtf(String tag, String msg, Throwable tr) {
        if (loggingSettings.LogLevel_Default() <= android.util.Log.ASSERT) {
            android.util.Log.wtf(tag, msg, tr);
        }
    }
}
