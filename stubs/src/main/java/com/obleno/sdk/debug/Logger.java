/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.debug;

import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public final class Logger {

    private static final Set<LoggingBehavior> sEnabled = EnumSet.noneOf(LoggingBehavior.class);

    private Logger() {
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        sEnabled.add(behavior);
    }

    /** Logs the messages, joined, when their behaviour was enabled. */
    public static synchronized void log(LoggingBehavior behavior, String tag, Object... messages) {
        if (!sEnabled.contains(behavior)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object message : messages) {
            text.append(message);
        }
        Log.println(behavior == LoggingBehavior.INFORMATIONAL ? Log.INFO : Log.ERROR, tag, text.toString());
    }
}
