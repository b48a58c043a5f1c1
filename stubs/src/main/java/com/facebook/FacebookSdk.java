package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point (the SDK is not served). Initializing only records
 * that it was done; nobody is ever signed in through it.
 */
public final class FacebookSdk {

    private static boolean sInitialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(final Context context) {
        sInitialized = true;
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }
}
