/*
 * Wraps the system PowerManager to report whether the device is in Doze idle mode, returning false
 * below API 23 where isDeviceIdleMode does not exist.
 */
package com.jalsalin.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class PowerManagerUtils {

    private final PowerManager mPowerManager;

    public PowerManagerUtils(Context context) {
        mPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    }

    public boolean isDeviceIdleMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return mPowerManager.isDeviceIdleMode();
        } else {
            return false;
        }
    }
}
