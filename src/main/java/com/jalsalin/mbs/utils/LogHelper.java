/*
 * Builds log tags with a fixed prefix and forwards varargs messages to the project's Log class at
 * verbose, debug, info, warn and error levels. Each level method joins its message objects into
 * one string through getMessage before logging. The warn and error overloads that take a Throwable
 * also append its stack trace to the message text.
 */
package com.jalsalin.mbs.utils;

import com.pridebex.jalsalin.logging.Log;

/**
 * Helper class for logging
 */
public class LogHelper {

    private static final String LOG_PREFIX = "mbs_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * The prefixed tag is kept under MAX_LOG_TAG_LENGTH; with the 4-character prefix, a name
     * longer than 19 characters is cut to its first 18. For example, a 25-character name gives a
     * 22-character tag, while a 19-character name is kept whole and gives a 23-character tag; a
     * null name throws on length().
     */
    public static String makeLogTag(String str) {
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void v(String tag, Object... messages) {
        Log.v(tag, getMessage(null, messages));
    }

    public static void d(String tag, Object... messages) {
        Log.d(tag, getMessage(null, messages));
    }

    public static void i(String tag, Object... messages) {
        Log.i(tag, getMessage(null, messages));
    }

    public static void w(String tag, Object... messages) {
        Log.w(tag, getMessage(null, messages));
    }

    /**
     * The throwable is used twice: its stack trace goes into the message text, and it is also
     * passed as Log.w's third argument.
     */
    public static void w(String tag, Throwable throwable, Object... messages) {
        Log.w(tag, getMessage(throwable, messages), throwable);
    }

    public static void e(String tag, Object... messages) {
        Log.e(tag, getMessage(null, messages));
    }

    public static void e(String tag, Throwable throwable, Object... messages) {
        Log.e(tag, getMessage(throwable, messages), throwable);
    }

    /**
     * With no throwable and exactly one message, that element's toString() is returned, so the
     * element must be non-null. Otherwise the elements are concatenated with no separator, a null
     * element appears as the text null, and a null array yields an empty string.
     */
    private static String getMessage(Throwable throwable, Object... messages) {
        if (throwable == null && messages != null && messages.length == 1) {
            return messages[0].toString();
        }

        final StringBuilder result = new StringBuilder();
        if (messages != null) {
            for (final Object message : messages) {
                result.append(message);
            }
        }

        if (throwable != null) {
            // A newline keeps the stack trace text apart from the joined messages.
            result.append('\n').append(android.util.Log.getStackTraceString(throwable));
        }
        return result.toString();
    }

}
