/*
 * Holds the process-wide ServiceNotificationManager and NotificationCreator in static fields set
 * by the two setters. The getters throw IllegalStateException until the matching setter has run.
 * createNotification asks the creator for the form that matches whether the manager reports a
 * foreground service running, so both setters must run before it.
 */
package com.pridebex.jalsalin.appinterface.service;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class ServiceModule {

    private static ServiceNotificationManager notificationManager;
    private static NotificationCreator notificationCreator;

    private ServiceModule() {
    }

    public static void setServiceNotificationManager(@NonNull ServiceNotificationManager manager) {
        notificationManager = manager;
    }

    public static void setForegroundServiceNotificationCreator(@NonNull NotificationCreator creator) {
        notificationCreator = creator;
    }

    @NonNull
    public static NotificationCreator getNotificationCreator() {
        if(notificationCreator == null) {
            throw new IllegalStateException("Notification creator must be initialized first");
        }
        return notificationCreator;
    }

    @NonNull
    public static ServiceNotificationManager getNotificationManager() {
        if(notificationManager == null) {
            throw new IllegalStateException("Notification manager must be initialized first");
        }
        return notificationManager;
    }

    public static int getNotificationId() {
        return getNotificationCreator().getNotificationId();
    }

    @Nullable
    public static Notification createNotification(@NonNull Context context) {
        // Returns null whenever the creator does. getNotificationId, by contrast, needs only the
        // creator to be set.
        return getNotificationCreator().createNotification(context, getNotificationManager().isAnyForegroundServiceRunning());
    }
}
