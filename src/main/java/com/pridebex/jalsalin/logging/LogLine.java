package com.pridebex.jalsalin.logging;

/**
 * A logging primitive that represents one line of log output.
 * It is safe to call any of these methods when logging is not enabled, although
 * there will be some limited overhead in evaluating arguments.
 */
public class LogLine
{
    /** "No logging" mode */
    public static final int SILENT = 0;
    /** Simple pass/fail logging. */
    public static final int MINIMAL = 1;
    /** General info. For descriptions of the channel being written to. */
    public static final int NORMAL = 2;
    /** Details of the parameters filling in the channel descriptions. */
    public static final int VERBOSE = 3;
    /**
     * Extraneous logging, particularly with arrays of data.
     * This also covers any cost which is required to generate the log.
     * Development use only.
     */
    public static final int EXTRA = 4;

    private final int _level;
    private final String _tag;

    /**
     * The level is fixed at construction. The constants above, SILENT to EXTRA, are the expected
     * range.
     */
    LogLine(String tag, int level)
    {
        this._level = level;
        this._tag = tag;
    }

    /**
     * Logs a failure unless silent.
     */
    public void fail(Object... args)
    {
        // Any level from MINIMAL up logs failures, as platform warnings.
        if(_level != SILENT)
        {
            android.util.Log.w(_tag, "Failing: " + logMessage(args));
        }
    }


    public void info(Object... args)
    {
        // Needs NORMAL or higher. details needs VERBOSE and extra needs EXTRA.
        if(_level > MINIMAL)
        {
            android.util.Log.d(_tag, logMessage(args));
        }
    }

    public void details(Object... args)
    {
        if(_level > NORMAL)
        {
            android.util.Log.i(_tag, logMessage(args));
        }
    }

    public void extra(Object... args)
    {
        if(_level > VERBOSE)
        {
            android.util.Log.i(_tag, logMessage(args));
        }
    }

    /**
     * Arguments are joined with no separator, and a null argument appends as "null". The string is
     * built only after the level check, so deferred values like StackTraceString cost nothing when
     * a line is silent.
     */
    private static String logMessage(Object... args)
    {
        StringBuilder b = new StringBuilder();
        for (Object a : args)
        {
            b.append(a);
        }
        return b.toString();
    }
}
