/*
 * Instance methods that forward one-to-one to the static android.os.Environment calls, so these
 * calls go through an object that can be replaced.
 */
package com.pridebex.jalsalin.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class EnvironmentWrapper {
    public File getDataDirectory() {
        return Environment.getDataDirectory();
    }

    public File getExternalStorageDirectory () {
        return Environment.getExternalStorageDirectory();
    }

    public String getExternalStorageState () {
        return Environment.getExternalStorageState ();
    }

    public boolean isExternalStorageRemovable () {
        return Environment.isExternalStorageRemovable ();
    }

    /**
     * TargetApi affects only lint's API-level check, not runtime behaviour.
     */
    public @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    boolean isExternalStorageEmulated () {
        return Environment.isExternalStorageEmulated();
    }
}
