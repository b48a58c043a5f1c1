/*
 * Adapts ILogger to the Chromecast channel after formatting each message with TraceLogger: i and w
 * go through info, d through details, v through extra and e through fail, so under
 * VerboseLoggingSettings v output is dropped.
 */
package com.pridebex.jalsalin.logging;

import com.xtremelabs.utilities.ILogger;
import com.xtremelabs.utilities.TraceLogger;

public class XtremeLogger implements ILogger {
    @Override
    public void i(String message, Object... params) {
        // Formatting runs before the channel checks its level, even when the channel is silent.
        Logging.Chromecast.info(TraceLogger.formatMessageString(message, params));
    }

    @Override
    public void w(String message, Object... params) {
        Logging.Chromecast.info(TraceLogger.formatMessageString(message, params));
    }

    @Override
    public void v(String message, Object... params) {
        Logging.Chromecast.extra(TraceLogger.formatMessageString(message, params));
    }

    @Override
    public void d(String message, Object... params) {
        Logging.Chromecast.details(TraceLogger.formatMessageString(message, params));
    }

    @Override
    public void e(String message, Object... params) {
        Logging.Chromecast.fail(TraceLogger.formatMessageString(message, params));
    }
}
