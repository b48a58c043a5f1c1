/*
 * Stamps each report with the device id and app host name taken from the application singletons,
 * and with the profile id when a user is logged in; it keeps no state and always returns true.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;

public class AddApplicationManagerValues implements Filler {

    @Override
    public boolean fill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        final ApplicationManager applicationManager = ApplicationManager.instance();

        reportBuilder
                .deviceId(applicationManager.getDeviceId())
                .appHost(IHeartApplication.instance().getHostName());

        // Logged-out users get no profile id from this filler.
        if (applicationManager.user().isLoggedIn()) {
            reportBuilder.profileId(applicationManager.user().profileId());
        }
        return true;
    }
}
