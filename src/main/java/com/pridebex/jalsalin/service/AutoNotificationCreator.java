/*
 * Builds the foreground notification shown by the auto service and registers its notification
 * channel. createNotificationChannel must run before posting on Android O and later, because both
 * paths use the same channel id. createNotification starts one builder with the channel, small
 * icon and timestamp. It returns a playing-now notification while playback runs, an app-settings
 * notification when background mode is requested, and otherwise null. getNotificationId returns a
 * fixed id so each post replaces the previous notification instead of stacking.
 */
package com.pridebex.jalsalin.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.service.NotificationCreator;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.legacy.media.service.NotificationUtils;
import com.jalsalin.utils.StationUtils;

/**
 * This class provides overrides {@link NotificationCreator} to provide a notification for jalsaLin Auto.
 */
public class AutoNotificationCreator implements NotificationCreator {
    /**
     * Joins the header prefix and the track subtitle with one space, so prefix "Now" and subtitle
     * "Song" give "Now Song".
     */
    private static final String TICKER_TEXT_FORMAT = "%s %s";

    private static final int NOTIFICATION_ID = 12345123;
    /**
     * The canonical class name stays the same across calls, so the channel created here matches
     * the one the builder targets.
     */
    private static final String NOTIFICATION_CHANNEL_ID = AutoNotificationCreator.class.getCanonicalName();

    private final PlayerStateProvider playerStateProvider;
    private final PlayProvider playProvider;

    public AutoNotificationCreator(
            @NonNull final PlayerStateProvider playerStateProvider,
            @NonNull final PlayProvider playProvider) {
        this.playerStateProvider = playerStateProvider;
        this.playProvider = playProvider;
    }

    @Override
    public void createNotificationChannel(@NonNull Context context, @NonNull NotificationManager notificationManager) {
        // Notification channels exist only from API 26, so older devices skip this and the
        // builder's channel id has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before the existence check, so old channels are still removed when this channel
            // already exists; the remover itself stops repeat deletions.
            LegacyNotificationChannelsRemover.removeLegacyNotificationChannels(notificationManager);
            // Returns early so an existing channel is not recreated and keeps any settings the
            // user changed.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) {
                return;
            }
            String notificationChannelName = context.getString(R.string.playing_now_notif_channel_name);
            // Low importance lets the notification show without sound.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, notificationChannelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    @Nullable
    public Notification createNotification(@NonNull Context context, boolean createBackgroundModeNotification) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(com.jalsalin.mbs.R.drawable.notification_icon)
                .setWhen(System.currentTimeMillis());
        // Active playback wins over the background flag; with neither, the caller receives null
        // and must handle it.
        if (playProvider.isPlaying()) {
            return createPlayingNowNotification(context, notificationBuilder);
        }
        if (createBackgroundModeNotification) {
            return createServiceNotification(context, notificationBuilder);
        }
        return null;
    }

    @NonNull
    private Notification createPlayingNowNotification(
            @NonNull final Context context,
            @NonNull NotificationCompat.Builder notificationBuilder) {
        String tickerText;
        // Get current track info.
        final String currentPlayable = StationUtils.getCurrentPlayableTitle(playerStateProvider);
        // A missing title becomes an empty string, so the content text never shows "null` and the
        // ticker becomes the prefix plus a trailing space.
        final String subtitle = currentPlayable != null ? currentPlayable : "";
        final String title = context.getString(com.jalsalin.mbs.R.string.notify_title_text);
        final String titlePrefix = context.getString(com.jalsalin.mbs.R.string.notify_header_prefix);
        tickerText = String.format(TICKER_TEXT_FORMAT, titlePrefix, subtitle);
        return notificationBuilder
                .setContentTitle(title)
                .setContentText(subtitle)
                .setTicker(tickerText)
                .setContentIntent(PendingIntent.getActivity(context, 0, NotificationUtils.mainActivityIntent(context), 0))
                .build();
    }

    @NonNull
    private Notification createServiceNotification(
            @NonNull Context context,
            @NonNull NotificationCompat.Builder notificationBuilder) {
        return notificationBuilder
                .setContentTitle(context.getString(com.jalsalin.mbs.R.string.peripheral_service_notification_title))
                .setContentText(context.getString(com.jalsalin.mbs.R.string.peripheral_service_notification_content))
                .setContentIntent(createAppSettingsIntent(context))
                .build();
    }

    @NonNull
    private PendingIntent createAppSettingsIntent(@NonNull Context context) {
        Intent appInfoIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI such as "package:com.example.app", which the details-settings action needs
        // to pick the app.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        appInfoIntent.setData(uri);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // replaces any task already holding that screen.
        appInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's data.
        return PendingIntent.getActivity(context, 0, appInfoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int getNotificationId() {
        return NOTIFICATION_ID;
    }
}
