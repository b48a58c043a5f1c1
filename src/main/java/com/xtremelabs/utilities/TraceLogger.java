package com.xtremelabs.utilities;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.Formatter;

/**
 * Produces log messages with trace information.
 * Non-error log lines are only written when the logger is set up as debuggable,
 * without actually having to remove the logging statements.
 */
public class TraceLogger implements ILogger {

    private static final int LOG_LEVEL_ERROR = 0;
    private static final int LOG_LEVEL_WARNING = 1;
    private static final int LOG_LEVEL_INFO = 2;
    private static final int LOG_LEVEL_DEBUG = 3;
    private static final int LOG_LEVEL_VERBOSE = 4;
    private static final int MAX_LOG_LEVEL = LOG_LEVEL_VERBOSE;
    /**
     * Shared by all instances and set through setup. Until then the tag is "NO_TAG" and non-error
     * output is off.
     */
    private static String tagName = "NO_TAG";
    private static boolean isDebuggable = false;

    private final Class<?> callingClass;


    public static void setup(boolean isDebuggable, String tagName) {
        TraceLogger.isDebuggable = isDebuggable;
        TraceLogger.tagName = tagName;
    }

    public TraceLogger(Class<?> callingClass) {
        this.callingClass = callingClass;
    }

    @Override
    public void i(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }

        String formattedMsg = formatMessage(message, args);

        Log.i(tagName, formattedMsg);

    }

    @Override
    public void w(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }

        String formattedMsg = formatMessage(message, args);

        Log.w(tagName, formattedMsg);
    }

    @Override
    public void v(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }

        String formattedMsg = formatMessage(message, args);

        Log.v(tagName, formattedMsg);
    }

    @Override
    public void d(String message, Object... args) {
        if (!isDebuggable) {
            return;
        }

        String formattedMsg = formatMessage(message, args);

        Log.d(tagName, formattedMsg);
    }

    /**
     * Errors are written even when isDebuggable is false.
     */
    @Override
    public void e(String message, Object... args) {
        String formattedMsg = formatMessage(message, args);

        Log.e(tagName, formattedMsg);
    }

    /**
     * Format the log message for a supplied message.
     * <p/>
     * This method will figure out from the stack trace, which function is
     * calling for a log message, and will log that function and function line number.
     *
     * @param message - The message to log
     * @return - The complete string to log.
     */
    private String formatMessage(String message, Object... args) {
        // The result looks like "[a.b.Foo:load:42:tid1] " followed by the formatted message.
        StackTraceElement element = getCallingStackTraceElement();

        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);

        formatter.format("[%s:%s:%d:tid%d] ", element.getClassName(), element.getMethodName(), element.getLineNumber(), Thread.currentThread().getId());

        String messageStr = (formatMessageString(message, args));

        builder.append(messageStr);

        return builder.toString();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatMessageString(String message, Object... args) {
        // With no args the message is returned untouched, so a '%' in it is never interpreted.
        if (args.length > 0) {
            String tailingThrowableInfo = null;

            // A trailing Throwable is not a format argument: it is removed and its stack trace
            // appended on a new line. Example: ("Error", t) formats "Error" with no args, then
            // adds the trace of t.
            if (args[args.length - 1] instanceof Throwable) {
                Throwable throwable = (Throwable) args[args.length - 1];

                tailingThrowableInfo = "\n " + Log.getStackTraceString(throwable);

                // Make a copy of args omitting the last Throwable argument.
                args = Arrays.copyOf(args, args.length - 1);
            }

            // If the format does not fit the args, the raw message is kept with the args listed.
            // For example, "id %d" with "x" gives "id %d [x]".
            try {
                message = String.format(message, args);
            } catch (RuntimeException e) {
                message += " " + Arrays.toString(args);
            }

            // The trace is appended after formatting, so its text is never parsed as a format
            // string.
            if (tailingThrowableInfo != null) {
                message += tailingThrowableInfo;
            }
        }
        return message;
    }

    /**
     * Get the Stack Trace Element for the function up the calling stack.
     * Here we find out which function in my class is calling the next one.
     *
     * @return - The stack trace element for the calling function.
     */
    private StackTraceElement getCallingStackTraceElement() {
        // getStackTrace lists the innermost frame first, so the frames of callingClass come before
        // those of its caller.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean foundCallingClass = false;
        String className = this.callingClass.getName();
        // Skips frames until the first one in callingClass. It then returns the first later frame
        // from another class, which is the code that called into callingClass. Class names are
        // compared ignoring case.
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement item = stackTrace[i];

            if (!foundCallingClass) {
                if (item.getClassName().equalsIgnoreCase(className)) {
                    foundCallingClass = true;
                }
            } else if (foundCallingClass) {
                if (!item.getClassName().equalsIgnoreCase(className)) {
                    return item;
                }
            }
        }
        return null;
    }

}
