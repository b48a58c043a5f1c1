package com.pridebex.jalsalin.utils;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Static helpers only, and the private constructor blocks instances.
 */
public final class PermissionHelper {

    private PermissionHelper() {
        // Nothing to do.
    }

    /**
     * It may return true the first time a permission is requested, but return
     * false after the user denies the request once.
     * <p>
     * This, however, requires a special case for permission revoked by a device
     * policy, or the user has denied the permission previously and checked
     * Never ask again.
     *
     * @return {true} if the app has requested permission previously
     * and the user denied the request.
     */
    public static boolean shouldShowRequestLocationPermissionRationale(@NonNull Activity activity) {
        // Only fine location is checked, so the coarse location state has no effect on the result.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
