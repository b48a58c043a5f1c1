/*
 * Keeps one status notification in step with player events and with the services that report
 * starting and stopping. Service names are kept in a set. While updates run, each service report
 * and each player event rebuilds the notification through the NotificationCreator and posts it
 * under the creator's id. If the creator returns null, that id is cancelled instead. startUpdates
 * must be called first, because updateNotification returns early while stopped.
 */
package com.pridebex.jalsalin.appinterface.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.player.PlayerObserver;

import java.util.HashSet;

public class AutoNotificationManager implements ServiceNotificationManager {

    /**
     * A pause of 100 ms, applied only when the last recorded service stops on Android O or later,
     * before the notification is rebuilt.
     */
    private static final long NOTIFICATION_DISPLAY_DELAY_AFTER_SERVICE_STOP_MS = 100;
    private boolean isRunning;

    //created to keep track of only those services who have requested startForeground
    private final HashSet<String> runningServices = new HashSet<>();

    @NonNull
    private final Context context;
    @NonNull
    private final PlayerStateProvider playerStateProvider;
    @NonNull
    private final NotificationCreator notificationCreator;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * delayed rebuilds run on that thread.
     */
    @NonNull
    private final Handler mainThreadHandler = new Handler();

    public AutoNotificationManager(@NonNull final Context context,
                                   @NonNull final NotificationCreator notificationCreator,
                                   @NonNull final PlayerStateProvider playerStateProvider) {
        this.context = context;
        this.notificationCreator = notificationCreator;
        this.playerStateProvider = playerStateProvider;
    }

    @Override
    public boolean isAnyForegroundServiceRunning() {
        // True only when at least one service is recorded and the device runs Android O or later.
        // Below O it is always false, whatever the set holds.
        return !runningServices.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    @Override
    public void onServiceStarted(@NonNull String serviceName) {
        // Names are set entries, so a service reported twice counts once and a single stop removes
        // it.
        runningServices.add(serviceName);
        updateNotification();
    }

    @Override
    public void onServiceStopped(@NonNull String serviceName) {
        // Comparing the result before and after removal detects the moment the set empties on O or
        // later. Example: set {A}, A stops: was true, now false, so the rebuild waits 100 ms. Set
        // {A, B}, A stops: still true, so the rebuild happens immediately.
        final boolean wasForegroundServiceRunning = isAnyForegroundServiceRunning();
        runningServices.remove(serviceName);
        final boolean isForegroundServiceRunning = isAnyForegroundServiceRunning();
        if (wasForegroundServiceRunning && !isForegroundServiceRunning) {
            //do not update the notification immediately
            mainThreadHandler.postDelayed(this::updateNotification, NOTIFICATION_DISPLAY_DELAY_AFTER_SERVICE_STOP_MS);
        } else {
            updateNotification();
        }
    }

    @Override
    public void startUpdates() {
        // Resets to stopped and unsubscribes before subscribing again, so a second startUpdates
        // call goes through the same steps as the first.
        stopUpdates();

        // playerStateObserver is a field, so this manager keeps a strong reference to it for its
        // whole lifetime.
        playerStateProvider.subscribeWeak(playerStateObserver);
        isRunning = true;

        updateNotification();
    }

    @Override
    public void stopUpdates() {
        isRunning = false;

        playerStateProvider.unsubscribe(playerStateObserver);
    }

    private void updateNotification() {
        if (!isRunning) {
            return;
        }

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // The channel is requested on every rebuild before notify is called, so no notification is
        // posted without that request first.
        notificationCreator.createNotificationChannel(context, notificationManager);

        int id = notificationCreator.getNotificationId();

        // The foreground flag is read at rebuild time, so the delayed rebuild after the last
        // service stops asks for the non-foreground form.
        final Notification notification = notificationCreator.createNotification(context, isAnyForegroundServiceRunning());

        if (notification != null) {
            notificationManager.notify(id, notification);
        } else {
            notificationManager.cancel(id);
        }
    }

    /**
     * Sends every player event to updateNotification, which still returns early while updates are
     * stopped.
     */
    private final PlayerObserver playerStateObserver = new PlayerStateChangeObserver() {
        @Override
        void onPlayerStateChanged() {
            AutoNotificationManager.this.updateNotification();
        }
    };

}
