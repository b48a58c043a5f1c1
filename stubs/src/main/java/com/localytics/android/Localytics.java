package com.localytics.android;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's static entry point, which is not served. It sends nothing:
 * it keeps the app key, customer id, session state and custom dimensions in memory, and logs each
 * tag with the dimensions it would carry.
 */
public final class Localytics {

    private static final String TAG = "Localytics";

    private static String sAppKey;
    private static String sCustomerId;
    private static boolean sSessionOpen;
    private static Location sLocation;
    private static final Map<Integer, String> sDimensions = new HashMap<>();

    private Localytics() {
    }

    /**
     * Without a key the SDK would read the manifest's; the stand-in records none.
     */
    public static synchronized void integrate(Context context) {
        sAppKey = null;
    }

    public static synchronized void integrate(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static synchronized void setCustomerId(String customerId) {
        sCustomerId = customerId;
    }

    public static synchronized void openSession() {
        sSessionOpen = true;
    }

    public static synchronized void closeSession() {
        sSessionOpen = false;
    }

    public static synchronized void upload() {
        Log.d(TAG, "upload (nothing is sent), key " + sAppKey + ", customer " + sCustomerId
                + ", session open " + sSessionOpen + ", location " + sLocation);
    }

    public static synchronized void setLocation(Location location) {
        sLocation = location;
    }

    public static synchronized void setCustomDimension(int dimension, String value) {
        sDimensions.put(dimension, value);
    }

    public static synchronized void tagScreen(String screen) {
        Log.d(TAG, "screen " + screen + " dimensions " + sDimensions);
    }

    public static synchronized void tagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {
        Log.d(TAG, "event " + eventName + " " + attributes + " value " + customerValueIncrease
                + " dimensions " + sDimensions);
    }
}
