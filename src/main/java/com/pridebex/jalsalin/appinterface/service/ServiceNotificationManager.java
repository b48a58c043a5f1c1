package com.pridebex.jalsalin.appinterface.service;

import android.support.annotation.NonNull;

public interface ServiceNotificationManager {

    /**
     * Called when a service has been started
     */
    void onServiceStarted(@NonNull String serviceClassName);

    /**
     * Called when a service has been stopped
     */
    void onServiceStopped(@NonNull String serviceClassName);

    /**
     * Check whether or not any service has been started as Foreground Service
     */
    boolean isAnyForegroundServiceRunning();

    /**
     * In AutoNotificationManager, notifications are posted only between startUpdates() and
     * stopUpdates().
     */
    void startUpdates();

    void stopUpdates();

}
