/*
 * Deletes two notification channel ids from earlier releases. A static flag makes the deletion run
 * at most once per process, so later calls return at once; after a process restart the ids are
 * deleted again.
 */
package com.pridebex.jalsalin.service;

import android.app.NotificationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

final class LegacyNotificationChannelsRemover {
    private static final String[] LEGACY_CHANNEL_IDS = new String[] {
            "auto_channel",
            "com.pridebex.jalsalin.ConnectForegroundModeSwitchStrategy"
    };

    private static boolean didPerformRemoval = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    static void removeLegacyNotificationChannels(@NonNull NotificationManager notificationManager) {
        if (didPerformRemoval) {
            return;
        }
        for (String id : LEGACY_CHANNEL_IDS) {
            notificationManager.deleteNotificationChannel(id);
        }
        didPerformRemoval = true;
    }
}
