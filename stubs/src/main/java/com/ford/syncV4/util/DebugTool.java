/* Stand-in for the car's SYNC SDK (not served by any registry): only the members the app calls. */
package com.ford.syncV4.util;

public class DebugTool {
    public static void logError(String msg, Throwable ex) {
        android.util.Log.e("SyncProxy", msg, ex);
    }
}
