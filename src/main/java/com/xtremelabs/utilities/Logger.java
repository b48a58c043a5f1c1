package com.xtremelabs.utilities;

/**
 * Class to allow logging in level.
 */
@SuppressWarnings("WeakerAccess")
public class Logger {
    /**
     * Stays null until setInstance or the first log call, when getInstance creates the default.
     */
    private static ILogger loggerInstance = null;

    private Logger() {
    }

    /**
     * The default TraceLogger is keyed to Logger.class, so its stack search skips these static
     * wrappers and reports the code that called Logger.
     */
    private static ILogger getInstance() {
        if (loggerInstance == null) {
            loggerInstance = new TraceLogger(Logger.class);
        }
        return loggerInstance;
    }

    /**
     * Replaces the logger for all later calls. Passing null makes the next call recreate the
     * default TraceLogger.
     */
    public static void setInstance(final ILogger logger) {
        loggerInstance = logger;
    }

    /**
     * Log an info message
     *
     * @param message
     *            - the message to be logged.
     */
    public static void i(String message, Object... args) {
        getInstance().i(message, args);
    }

    /**
     * Log a warning.
     *
     * @param message
     *            - the message to be logged.
     */
    public static void w(String message, Object... args) {
        getInstance().w(message, args);
    }

    /**
     * Log a verbose message.
     *
     * @param message
     *            - the message to be logged.
     */
    public static void v(String message, Object... args) {
        getInstance().v(message, args);
    }

    /**
     * log a debug message.
     *
     * @param message
     *            - the message to be logged.
     */
    public static void d(String message, Object... args) {
        getInstance().d(message, args);
    }

    /**
     * log an error message.
     *
     * @param message
     *            - the message to be logged.
     */
    public static void e(String message, Object... args) {
        getInstance().e(message, args);
    }

    /**
     * Log a exception
     *
     * @param t
     *            - the exception.
     */
    public static void e(Throwable t) {
        // The throwable travels as the only vararg. With TraceLogger, its stack trace is appended
        // after "Error".
        getInstance().e("Error", t);
    }

    public static void ex(Throwable t) {
        getInstance().e("Error", t);
    }

    public static void ex(String msg, Throwable t) {
        getInstance().e(msg, t);
    }
}
