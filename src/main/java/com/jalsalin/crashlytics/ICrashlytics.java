package com.jalsalin.crashlytics;

import android.content.Context;

/**
 * Crash reporting as the app uses it: logs, exceptions and keys that go with later reports.
 */
public interface ICrashlytics {

    void setEnabled(boolean enabled);

    void start(Context context);

    void log(String message);

    void logException(Throwable throwable);

    void setString(String key, String value);

    void setBool(String key, boolean value);

    void setInt(String key, int value);

    void setUserIdentifier(String identifier);

    void setUserEmail(String email);

    void setUserName(String name);
}
