/*
 * Reads the version name once in the constructor and writes that same text into each report
 * builder it is handed.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;

/**
 * Fills the app's version name, read once from the package manager.
 */
public class AddAppVersion implements Filler {

    @NonNull
    private final String mVersion;

    public AddAppVersion(@NonNull Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        // An unknown package name, or a package without a version name, ends as the empty string,
        // so the NonNull field never holds null.
        mVersion = version != null ? version : "";
    }

    @Override
    public boolean fill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        reportBuilder.appVersion(mVersion);
        return true;
    }
}
