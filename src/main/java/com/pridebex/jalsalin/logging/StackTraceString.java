package com.pridebex.jalsalin.logging;

/**
 * Used as a deferred "toString" of an exception stack trace.  The stack trace may not be needed
 * if logging is not enabled, and so this helps avoid the memory and calculation cost of the trace.
 */
public class StackTraceString
{
    private final Throwable ex;
    public StackTraceString(Throwable ex)
    {
        this.ex = ex;
    }

    @Override
    public String toString()
    {
        // The leading newline puts the trace on its own lines below the message it is appended to.
        return "\n" + android.util.Log.getStackTraceString(ex);
    }
}
