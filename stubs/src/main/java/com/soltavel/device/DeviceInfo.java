package com.soltavel.device;

import android.content.Context;

/**
 * Stand-in for the head unit SDK's DeviceInfo (the SDK is not available): members the app calls,
 * no behaviour.
 */
public class DeviceInfo {
    public static String getSerial(Context arg0) {
        return null;
    }
}
