package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.crashlytics.ICrashlytics;

public final class IgnoreException {

    /**
     * Drops the error without logging. Use ignoreAndReport when it should reach crash reporting.
     */
    public static void ignoreCompletely(Throwable error) {
        // NOP, intentionally nothing
    }

    /**
     * Never throws; the error is lost when either check fails.
     */
    public static void ignoreAndReport(Throwable error) {
        // skip reporting when the application or crashlytics is not available
        if (IHeartApplication.instance() == null) {
            return;
        }
        ICrashlytics crashlytics = IHeartApplication.crashlytics();
        if (crashlytics == null) {
            return;
        }
        crashlytics.logException(error);
    }

}
