/*
 * Decides what foreground notification the player service shows by watching player state and live
 * radio events. Each track, live radio or state change calls the supplied update runnable, and the
 * caller then asks buildNotification for a fresh Notification. A Notification comes back only
 * while playing, built from the current track's title or, failing that, the live station's name;
 * otherwise the result is null. stopMakingDecisions drops the subscriptions made in the
 * constructor.
 */
package com.pridebex.jalsalin.player.legacy.notification;

import android.app.Notification;
import android.content.Context;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.commons.R;
import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.service.NotificationUtils;
import com.pridebex.jalsalin.player.legacy.media.service.ServiceForegroundState;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroupControl;

/**
 * Handles logic for whether the service should go into foreground mode or not
 */
public final class DefaultForegroundModeSwitchStrategy implements ServiceForegroundState.ForegroundModeSwitchStrategy {

    /**
     * Called on every relevant player event so the owner can rebuild or remove the notification.
     */
    private final Runnable mOnUpdateNeeded;
    private boolean mIgnoreVastXmlResponse;
    private final SubscriptionGroupControl mSubscriptions = new SubscriptionGroupControl();
    private final PlayerFacade mPlayerManager;

    /**
     * One observer serves both event streams; only track, live radio and state changes trigger an
     * update, and the rest are deliberately no-ops.
     */
    private final PlayerObserver mPlayerObserver = new PlayerObserver() {

        @Override
        public void onTrackChanged() {
            updateNotification();
        }

        @Override
        public void onLiveRadioChanged() {
            updateNotification();
        }

        @Override
        public void onStateChanged() {
            updateStatusNotification();
        }

        @Override
        public void onLiveInfoChanged(LiveStation oldStation, LiveStation newStation) {
        }

        @Override
        public void onMetaDataChanged(MetaData metaData) {
        }

        @Override
        public void onPlayerError(DescriptiveError<PlayerError> error) {
        }

        @Override
        public void onScanAvailableChanged() {
        }

        @Override
        public void onSourceTypeChanged() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onUrlChanged(String url) {
        }

    };

    /**
     * A null update callback is rejected at once, because every event handler runs it
     * unconditionally.
     */
    public DefaultForegroundModeSwitchStrategy(PlayerFacade playerManager, Runnable onUpdateNeeded) {
        if (onUpdateNeeded == null) {
            throw new IllegalArgumentException("onUpdateNeeded can not be null");
        }
        mOnUpdateNeeded = onUpdateNeeded;
        mPlayerManager = playerManager;
        // Subscriptions begin as soon as the object is built, so events can fire the callback
        // before the constructor's caller has stored the instance.
        mSubscriptions.add(mPlayerManager.playerStateEvents(), mPlayerObserver)
                .add(mPlayerManager.liveRadioEvents(), mPlayerObserver).subscribeAll();
    }

    @Override
    public Notification buildNotification(Context context) {
        final PlayerState state = mPlayerManager.state();
        // Returning null while not playing lets the owner leave foreground mode.
        if (!state.isPlaying()) {
            //Ignore notification creation while not playing
            return null;
        }

        final LiveStation liveStation = state.currentLiveStation();
        // A current track takes precedence over the live station, so during live radio with a
        // known track the track title is shown.
        final Track track = state.currentTrack().orElse(null);
        if (track != null) {
            // The track title is used both for the ticker and for the content text.
            return buildNotification(context, track.getTitle(), track.getTitle());
        } else if (liveStation != null) {
            return buildNotification(context, liveStation.getName(), liveStation.getName());
        }
        return null;
    }

    private Notification buildNotification(Context context, String title, String text) {
        // The content title is a fixed string resource, while the changing title appears in the
        // text and ticker.
        final String ticker = context.getString(R.string.notify_title_text);

        // The ticker joins a prefix resource, a space and the title, for example "Now playing" and
        // "Song A" give "Now playing Song A".
        return new Notification.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(ticker)
                .setContentText(text)
                .setTicker(context.getString(R.string.notify_header_prefix) + " " + title)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(NotificationUtils.mainActivityPendingIntent(context))
                .build();
    }

    @Override
    public void stopMakingDecisions() {
        // After this, player events no longer run the update callback.
        mSubscriptions.clearAll();
    }

    private void notifyUpdateNeeded() {
        mOnUpdateNeeded.run();
    }

    private void updateStatusNotification() {
        mIgnoreVastXmlResponse = false;
        notifyUpdateNeeded();
    }

    private void updateNotification() {
        mIgnoreVastXmlResponse = true;
        notifyUpdateNeeded();
    }

    private interface PlayerObserver extends PlayerStateObserver, LiveRadioObserver {
    }
}
