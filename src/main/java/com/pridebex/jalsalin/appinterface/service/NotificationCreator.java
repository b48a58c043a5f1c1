package com.pridebex.jalsalin.appinterface.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Returning null from createNotification makes AutoNotificationManager cancel the notification
 * posted under getNotificationId().
 */
public interface NotificationCreator {

    /**
     * Returns id of notification
     */
    int getNotificationId();

    /**
     * Creates default notification channel
     */
    void createNotificationChannel(@NonNull Context context, @NonNull NotificationManager manager);

    /**
     * Creates Notification being displayed in the system UI as long as the service is running.
     *
     * @param isRunningAsForegroundService whether or not builder is supposed to return notification compatible with startForeground method
     */
    @Nullable
    Notification createNotification(@NonNull Context context, boolean isRunningAsForegroundService);
}
