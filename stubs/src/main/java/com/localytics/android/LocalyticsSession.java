package com.localytics.android;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's session object, which is not served. It sends nothing: it
 * keeps the key, customer id and open state in memory and logs each tag.
 */
public final class LocalyticsSession {

    private static final String TAG = "LocalyticsSession";

    private final String mAppKey;
    private String mCustomerId;
    private boolean mOpen;

    public LocalyticsSession(final Context context) {
        this(context, null);
    }

    public LocalyticsSession(final Context context, final String appKey) {
        mAppKey = appKey;
    }

    public void setCustomerId(final String customerId) {
        mCustomerId = customerId;
    }

    public void open(final List<String> customDimensions) {
        mOpen = true;
    }

    public void close(final List<String> customDimensions) {
        mOpen = false;
    }

    public void upload() {
    }

    public void tagScreen(final String screen) {
        Log.d(TAG, "screen " + screen + " (key " + mAppKey + ", open " + mOpen + ")");
    }

    public void tagEvent(final String event, final Map<String, String> attributes,
                         final List<String> customDimensions, final long customerValueIncrease) {
        Log.d(TAG, "event " + event + " " + attributes + " customer " + mCustomerId);
    }
}
