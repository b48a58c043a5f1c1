package com.pridebex.jalsalin.debug;

/**
 * Output method of debug logs.
 */
public interface DebugDumpOutputMethod {
    /**
     * Returns an instance ready to output; DebugFileDump builds a fresh one instead of copying
     * itself.
     */
    DebugDumpOutputMethod clone();
    
    public void output(String text);
}
