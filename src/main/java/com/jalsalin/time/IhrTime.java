/*
 * Holds the application Context and a crash-reporting callback in static fields for the time
 * package, then starts the NtpTime singleton. init must run before NtpTime.instance, which reads
 * context(); a null callback is replaced by one that ignores every throwable, so crashReporter()
 * is non-null after init.
 */
package com.jalsalin.time;

import android.content.Context;

import com.jalsalin.functional.Receiver;

public class IhrTime {

    private static Context sContext;
    private static Receiver<Throwable> sCrashReporter;

    public static Context context() {
        return sContext;
    }

    public static Receiver<Throwable> crashReporter() {
        return sCrashReporter;
    }

    /**
     * {@link android.content.Context} is used internally.
     *
     * @param context
     */
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * @param context         {@link android.content.Context} is used internally.
     * @param crashReportFunc can be null.
     */
    public static void init(Context context, Receiver<Throwable> crashReportFunc) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        sContext = context;
        if (crashReportFunc == null) {
            sCrashReporter = new Receiver<Throwable>() {
                @Override
                public void receive(Throwable throwable) {
                }
            };
        } else {
            sCrashReporter = crashReportFunc;
        }
        // A second init reaches the same NtpTime instance, whose init throws
        // IllegalStateException.
        NtpTime.instance().init();
    }


}
