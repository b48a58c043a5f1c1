package com.pridebex.jalsalin.logging;

/**
 * These calls basically just proxy the Log class, prefixing tags with DBG_TAG
 * and gating them per debug id.
 */

public class Dbg {

    public static final String DBG_TAG = "IHRA_";

    /**
     * With both false, every flag below is false, so showDebug returns false for every id.
     */
    private static final boolean ALL_DEBUG_ON = false;
    private static final boolean ALL_DEBUG_OFF = false;

    // flag flips for DebugID below
    private static boolean sBaseAct = ((ALL_DEBUG_ON || false) && !ALL_DEBUG_OFF);    // "Base Activity"
    private static boolean sBosch = ((ALL_DEBUG_ON || false) && !ALL_DEBUG_OFF);    // used for Bosch integration
    private static boolean sFord = ((ALL_DEBUG_ON || false) && !ALL_DEBUG_OFF);    // used for Ford integration

    // Multiple debug id's: one indicator per filter
    public final static int DEBUG_BASE_ACT = 10;
    public final static int DEBUG_BOSCH = 20;
    public final static int DEBUG_FORD = 30;

    /**
     * Ids not listed fall to default and return false.
     */
    public static boolean showDebug(int debugId) {

        switch(debugId) {
            default:
                break;
            case DEBUG_BASE_ACT:
                if (sBaseAct) return true;
                break;
            case DEBUG_BOSCH:
                if (sBosch) return true;
                break;
            case DEBUG_FORD:
                if (sFord) return true;
                break;
        }

        return false;

    }

    @SuppressWarnings("unused")
    public static void Error(String tag, String msg) {
        // Not gated by a debug id, but Log still filters it by the default level.
        Log.e(DBG_TAG+tag, msg);
    }

    @SuppressWarnings("unused")
    public static void Debug(int debugId, String tag, String msg) {
        if (showDebug(debugId)) {
            Log.d(DBG_TAG+tag, msg);
        }
    }

    @SuppressWarnings("unused")
    public static void Info(int debugId, String tag, String msg) {
        if (showDebug(debugId)) {
            Log.i(DBG_TAG+tag, msg);
        }
    }

    @SuppressWarnings("unused")
    public static void Verbose(int debugId, String tag, String msg) {
        if (showDebug(debugId)) {
            Log.v(DBG_TAG+tag, msg);
        }
    }


}
