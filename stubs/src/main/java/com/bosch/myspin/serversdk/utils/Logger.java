package com.bosch.myspin.serversdk.utils;

import android.util.Log;

/**
 * Stand-in for the mySPIN SDK's logger (the SDK is not available): writes to android.util.Log
 * with the component's name as tag.
 */
public final class Logger {

    public enum LogComponent {
        ScreenCapturing,
        VoiceControl
    }

    private Logger() {
    }

    public static void logDebug(LogComponent component, String message) {
        Log.d(component.name(), message);
    }

    public static void logError(LogComponent component, String message) {
        Log.e(component.name(), message);
    }

    public static void logError(LogComponent component, String message, Throwable throwable) {
        Log.e(component.name(), message, throwable);
    }
}
