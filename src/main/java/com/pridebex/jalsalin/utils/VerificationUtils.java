/*
 * Guards code that must run on the Android main (UI) thread.
 */
package com.pridebex.jalsalin.utils;

import android.os.Looper;

public class VerificationUtils {
    public static void throwIfNotUiThread() {
        // Compares the calling thread's looper with the main looper; a worker thread without a
        // looper gets null and fails too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("not running on main thread");
        }
    }
}
