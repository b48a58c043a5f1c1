/*
 * Keeps a service's foreground mode and its player notification in step with a strategy that can
 * be swapped in. The static strategy factory must be set before any instance is built. The
 * constructor creates the strategy with a refresh callback, applies the state once, and subscribes
 * to player events so that scan availability changes also trigger a refresh. disable leaves the
 * foreground and tells the strategy to stop making decisions.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.utils.NotificationIds;

public final class ServiceForegroundState {
    /**
     * The same id is used for startForeground and notify, so both calls update one notification
     * instead of posting two.
     */
    private static final int SONG_NOTIFICATION_ID = NotificationIds.Player.ordinal();
    private static ForegroundModeSwitchStrategy.Factory mStrategyFactory;
    private final Service mService;
    private final NotificationManager mNotificationManager;
    private final ForegroundModeSwitchStrategy mStrategy;
    private boolean mIsForeGroundStarted;
    /**
     * This one callback is shared by the strategy, when it asks for a refresh, and by the player
     * observer, so every refresh goes through restartForegroundState.
     */
    private final Runnable mOnRefreshRequested = () -> restartForegroundState();

    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {
        @Override
        public void onScanAvailableChanged() {
            mOnRefreshRequested.run();
        }
    };

    public ServiceForegroundState(Service service, PlayerFacade player) {
        if (service == null) {
            throw new IllegalArgumentException("Service can not be null.");
        }
        mService = service;
        mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mStrategyFactory == null) {
            throw new IllegalStateException("mStrategyFactory is null." +
                    " Please, supply notification strategy by calling static setNoificationStrategyFactory." +
                    " This can be done in Application.onCreate.");
        }
        // The factory is static, so every instance built after
        // setForegroundModeSwitchStrategyFactory gets a strategy from the same factory.
        mStrategy = mStrategyFactory.createStrategy(player, mOnRefreshRequested);

        restartForegroundState();

        PlayerManager.instance().subscribeWeak(mPlayerObserver);
    }

    private void startForeGround(Notification notification) {
        mService.startForeground(SONG_NOTIFICATION_ID, notification);
        mIsForeGroundStarted = true;
    }

    private void stopForeground(boolean removeNotification) {
        mService.stopForeground(removeNotification);
        mIsForeGroundStarted = false;
    }

    private void notify(Notification notification) {
        mNotificationManager.notify(SONG_NOTIFICATION_ID, notification);
    }

    /**
     * A null notification stops the foreground and removes the notification. An ongoing
     * notification starts the foreground on first use and later only updates the posted
     * notification. Any other notification leaves the foreground but keeps the notification posted
     * and updated, so the service can be stopped while the user still sees it.
     */
    final void restartForegroundState() {
        Notification notification = mStrategy.buildNotification(mService);
        if (notification != null) {
            // Only the FLAG_ONGOING_EVENT bit is tested, so other flags on the notification do not
            // affect the choice.
            boolean persistent = (notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT;
            if (persistent) {
                if (mIsForeGroundStarted) {
                    notify(notification);
                } else {
                    startForeGround(notification);
                }
            } else {
                // Passing false keeps the existing notification on screen, and the notify call
                // that follows replaces its content.
                stopForeground(false);
                notify(notification);
            }
        } else {
            stopForeground(true);
        }
    }

    /**
     * This must be called before any constructor runs, or construction throws
     * IllegalStateException.
     */
    public static void setForegroundModeSwitchStrategyFactory(ForegroundModeSwitchStrategy.Factory strategyFactory) {
        mStrategyFactory = strategyFactory;
    }

    public void disable() {
        stopForeground(true);
        mStrategy.stopMakingDecisions();
    }

    public interface ForegroundModeSwitchStrategy {
        Notification buildNotification(Context c);
        void stopMakingDecisions();

        interface Factory {
            ForegroundModeSwitchStrategy createStrategy(PlayerFacade player, Runnable refreshRequested);
        }
    }
}
