/*
 * Reads this app's first install time from the package manager and derives how long ago it was. If
 * the package lookup fails, the error is reported and TimeInterval.UNKNOWN is returned.
 * timeSinceFirstInstall passes that unknown value through instead of subtracting from it.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.time.TimeInterval;

public class InstallTimeUtils {

    public static TimeInterval getFirstInstallTime() {
        try {
            Context context = IHeartApplication.instance();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return TimeInterval.fromMsec(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            IgnoreException.ignoreAndReport(e);
            return TimeInterval.UNKNOWN;
        }
    }

    public static TimeInterval timeSinceFirstInstall() {
        TimeInterval firstInstallTime = getFirstInstallTime();
        // The elapsed time is now minus the install time, for example an install at 1,000 ms
        // checked at 5,000 ms gives 4,000 ms.
        return firstInstallTime.isUnknown() ? firstInstallTime
                : TimeInterval.fromMsec(System.currentTimeMillis() - firstInstallTime.msec());
    }
}
