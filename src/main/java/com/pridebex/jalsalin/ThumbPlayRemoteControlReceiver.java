/*
 * Turns media-button broadcasts from the lock screen and Bluetooth devices into PlayerManager
 * commands and reports each one to analytics. Only ACTION_MEDIA_BUTTON intents are handled, and
 * only while the player has content. Only key-down events act, so the matching key-up never
 * repeats a command. The playing state is read before each command, so analytics sees the state
 * before the action. The analytics sink is a static, replaceable IAnalyticsUtils that defaults to
 * a no-op proxy.
 */
package com.pridebex.jalsalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.pridebex.jalsalin.analytics.Analytics;
import com.pridebex.jalsalin.analytics.AnalyticsConstants;
import com.pridebex.jalsalin.analytics.IAnalyticsUtils;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.ProxyUtils;

/**
 * Handle lock-screen controls to control music stream.
 * 
 * Cases supported:<br>
 * - next, pause, play, togglePause and stop controls<br>
 * - controls exposed on lock screen and for BT devices
 * 
 */
public class ThumbPlayRemoteControlReceiver extends BroadcastReceiver {

    /**
     * The no-op default lets onReceive call the sink without null checks.
     */
    private static IAnalyticsUtils sAnalyticsUtils = ProxyUtils.implementNoOp(IAnalyticsUtils.class);

    /**
     * Passing null restores the no-op sink instead of storing null.
     */
    public static void setAnalyticsUtils(IAnalyticsUtils analyticsUtils) {
        if (analyticsUtils == null) {
            sAnalyticsUtils = ProxyUtils.implementNoOp(IAnalyticsUtils.class);
        } else {
            sAnalyticsUtils = analyticsUtils;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // With no content loaded, every media key is ignored.
            if (PlayerManager.instance().getState().hasContent()) {
                KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // A broadcast without a key event extra is dropped.
                if (event == null) {
                    return;
                }
                int keyCode = event.getKeyCode();
                // Key-up events are ignored so that a single press is acted on once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    PlayerManager playerMgr = PlayerManager.instance();
                    // Captured before the command, so pressing play/pause while playing passes
                    // true to onTogglePause even though playback then pauses.
                    boolean isPlaying = playerMgr.getState().isPlaying();
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                        // Custom radio and talk skip to the next item. Any other content scans to
                        // the next live station and is reported as a scan.
                        if (playerMgr.getState().hasCustomRadio() || playerMgr.getState().hasTalk()) {
                            // The source hint is set before the command so the ad state knows
                            // where the change came from.
                            Analytics.adState().hintPlayedFrom(AnalyticsConstants.PlayedFrom.LOCK_SCREEN_SKIP);
                            playerMgr.next();
                            sAnalyticsUtils.onNext(isPlaying, AnalyticsConstants.PlayedFrom.LOCK_SCREEN_SKIP);
                        } else {
                            Analytics.adState().hintPlayedFrom(AnalyticsConstants.PlayedFrom.LOCK_SCREEN_SCAN);
                            playerMgr.seekLiveStation();
                            sAnalyticsUtils.onScan(isPlaying, AnalyticsConstants.StreamControlType.LOCK_SCREEN,
                                    AnalyticsConstants.PlayedFrom.LOCK_SCREEN_SCAN);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        // The play hint is set only when the toggle will start playback; a toggle
                        // that pauses sets no hint.
                        if (!isPlaying) {
                            Analytics.adState().hintPlayedFrom(AnalyticsConstants.PlayedFrom.LOCK_SCREEN_PLAY);
                        }
                        playerMgr.togglePause();
                        sAnalyticsUtils.onTogglePause(isPlaying, AnalyticsConstants.StreamControlType.LOCK_SCREEN,
                                AnalyticsConstants.PlayedFrom.LOCK_SCREEN_PLAY);
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                        // The stop key pauses the player but is reported to analytics as a stop.
                        playerMgr.pause();
                        sAnalyticsUtils.onStop(AnalyticsConstants.StreamControlType.LOCK_SCREEN);
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        Analytics.adState().hintPlayedFrom(AnalyticsConstants.PlayedFrom.LOCK_SCREEN_PLAY);
                        playerMgr.play();
                        sAnalyticsUtils.onPlay(AnalyticsConstants.StreamControlType.LOCK_SCREEN,
                                AnalyticsConstants.PlayedFrom.LOCK_SCREEN_PLAY);
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                        playerMgr.pause();
                        sAnalyticsUtils.onPause(AnalyticsConstants.StreamControlType.LOCK_SCREEN);
                    }
                }
            }
        }
    }

}
