package com.xtremelabs.utilities;

/**
 * ILogger provides a common interface for each type of logger. It defines
 * methods to log actions at different levels; Error, Warning, Info, Verbose,
 * and Debug.
 */
public interface ILogger {
    /**
     * Log an info message
     *
     * @param message
     *            - the message to be logged.
     */
    @SuppressWarnings("AmbiguousMethodCall")
    public void i(String message, Object... args);

    /**
     * Log a warning.
     *
     * @param message
     *            - the message to be logged.
     */
    @SuppressWarnings("AmbiguousMethodCall")
    public void w(String message, Object... args);

    /**
     * Log a verbose message.
     *
     * @param message
     *            - the message to be logged.
     */
    public void v(String message, Object... args);

    /**
     * Log a debug message.
     *
     * @param message
     *            - the message to be logged.
     */
    @SuppressWarnings("AmbiguousMethodCall")
    public void d(String message, Object... args);

    /**
     * Log an error message.
     *
     * @param message
     *            - the message to be logged.
     */
    @SuppressWarnings("AmbiguousMethodCall")
    public void e(String message, Object... args);

}
