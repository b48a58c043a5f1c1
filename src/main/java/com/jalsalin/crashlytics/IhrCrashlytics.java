/*
 * Forwards crash logs, exceptions and custom keys to the Crashlytics SDK, gated by a single
 * enabled flag. Every forwarding method checks the flag itself. The user identifier, email and
 * name setters route through setString under fixed key names, so they obey the same gate.
 */
package com.jalsalin.crashlytics;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Hands on to the crash reporting SDK while enabled; when disabled every call is dropped.
 * The user details are recorded as keys.
 */
public final class IhrCrashlytics implements ICrashlytics {

    private static final String USER_IDENTIFIER = "USER_IDENTIFIER";
    private static final String USER_EMAIL = "USER_EMAIL";
    private static final String USER_NAME = "USER_NAME";

    /**
     * Starts true, so calls made before any setEnabled go through; volatile makes a change on one
     * thread visible to calls on other threads.
     */
    private volatile boolean mEnabled = true;

    /**
     * The private constructor makes newInstance the only way to obtain an instance.
     */
    private IhrCrashlytics() {
    }

    public static ICrashlytics newInstance() {
        return new IhrCrashlytics();
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public void start(Context context) {
        // Only records a log line naming the package, and goes through log, so nothing is recorded
        // while disabled.
        log("started for " + context.getPackageName());
    }

    @Override
    public void log(String message) {
        if (mEnabled) {
            Crashlytics.log(message);
        }
    }

    @Override
    public void logException(Throwable throwable) {
        if (mEnabled) {
            Crashlytics.logException(throwable);
        }
    }

    @Override
    public void setString(String key, String value) {
        if (mEnabled) {
            Crashlytics.setString(key, value);
        }
    }

    @Override
    public void setBool(String key, boolean value) {
        if (mEnabled) {
            Crashlytics.setBool(key, value);
        }
    }

    @Override
    public void setInt(String key, int value) {
        if (mEnabled) {
            Crashlytics.setInt(key, value);
        }
    }

    @Override
    public void setUserIdentifier(String identifier) {
        // Stored as an ordinary string key, so a later setString with the same key name overwrites
        // it.
        setString(USER_IDENTIFIER, identifier);
    }

    @Override
    public void setUserEmail(String email) {
        setString(USER_EMAIL, email);
    }

    @Override
    public void setUserName(String name) {
        setString(USER_NAME, name);
    }
}
