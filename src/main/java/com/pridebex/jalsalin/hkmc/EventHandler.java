/*
 * Listens for mode-key notifications from the Notify service and turns key presses into player and
 * preview actions. init() registers this object as the mode-key listener, and
 * onListenerValueInfoChanged then routes each mode-key event to handleModeKeyEvent.
 * handleModeKeyEvent reads the action and key code from the bundle and calls onKey only on
 * key-down. onKey ignores every key unless the activity is in the foreground or audio focus is
 * held. Otherwise it dispatches by key code to preview navigation, playing the previewed item,
 * scan or skip, or an error dialog, and returns whether the key was consumed, which is only
 * logged.
 */
package com.pridebex.jalsalin.hkmc;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.UserActionCriteria;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.soltavel.api.Const;
import com.soltavel.api.notify.ListenerSelect;
import com.soltavel.api.notify.Notify;

/**
 * Holds handlers for notify.
 */
public class EventHandler implements ListenerSelect {

    /**
     * Only KEY_ACTION_DOWN leads to handling, so a press acts once instead of on both its down and
     * up events.
     */
    public static final int KEY_ACTION_DOWN = 0;
    public static final int KEY_ACTION_UP = 1;
    /**
     * Key code that plays the currently previewed item through playCurrent.
     */
    public static final int KEYCODE_TUNE_PRESS = 131;
    private static final String TAG = EventHandler.class.getSimpleName();
    private Notify mNotify;
    private Context mContext = ConnectApplication.instance().getApplicationContext();
    /**
     * Set only after addListener succeeds, so a failed registration leaves it false and a later
     * registerNotify call tries again.
     */
    private boolean mNotifyRegistered;

    public void init() {
        registerNotify();
    }

    private void registerNotify() {
        if (!mNotifyRegistered) {
            try {
                if (mNotify == null) {
                    // The Notify client is created lazily and kept, so a retry after a failed
                    // addListener reuses the same client.
                    mNotify = new Notify(mContext);
                }
                // 28: mode key event listener
                mNotify.addListener(Const.NOTIFY_LISTENER_MODEKEY, this);
                mNotifyRegistered = true;
            } catch (RemoteException ex) {
                // Every failure is only logged and mNotifyRegistered stays false; nothing is
                // rethrown to init().
                Log.d(TAG, "Error:" + ex.getMessage());
            } catch (Exception ex) {
                Log.d(TAG, "Error:" + ex.getMessage());
            } catch (Throwable ex) {
                Log.d(TAG, "Error:" + ex.getMessage());
            }
        }
    }

    @Override
    public void onListenerValueInfoChanged(int param, int eventType, Bundle bundle) {
        // Only the mode-key listener parameter is handled; any other parameter is ignored.
        switch (param) {
            case Const.NOTIFY_LISTENER_MODEKEY:
                handleModeKeyEvent(eventType, bundle);
                break;
        }
    }

    private void handleModeKeyEvent(final int eventType, final Bundle bundle) {
        if (eventType == Const.NOTIFY_EVENT_MODEKEY_KEY) {
            // Bundle.getInt returns 0 for a missing key, and 0 equals KEY_ACTION_DOWN, so an event
            // without an action field is treated as a key press.
            int action = bundle.getInt("0x0e01");
            int keyCode = bundle.getInt("0x0e04");
            boolean isHanlded = false;
            if (action == KEY_ACTION_DOWN) {
                isHanlded = onKey(keyCode);
            }
            Log.d(TAG, "handleModeKeyEvent(): action: " + action + " keyCode: " + keyCode + " isHanlded: " + isHanlded);
        }
    }

    private boolean onKey(int keyCode) {
        boolean result = true;
        if (!shouldHandleEvent()) {
            Log.d(TAG, "Not handling key event");
            result = false;
        } else {
            // Each key code maps to one handler, for example 123 goes to showNext, 124 to
            // showPrevious, 113 to next and 114 to the seek-down dialog; any unlisted code returns
            // false.
            switch (keyCode) {
                case 111:
                case 123:
                    result = showNext();
                    break;
                case 112:
                case 124:
                    result = showPrevious();
                    break;
                case KEYCODE_TUNE_PRESS:
                    result = playCurrent();
                    break;
                case 113:
                    result = next();
                    break;
                case 114:
                    result = showSeekDownErrorModal();
                    break;
                default:
                    result = false;
            }
        }
        return result;
    }

    // Key events are handled only in foreground or while holding audio focus.
    private boolean shouldHandleEvent() {
        return ContextManager.isActivityInForeGround() || AudioFocusHelper.instance().hasAudioFocus();
    }

    /**
     * Returns true only when the dialog is actually shown, which needs a PlayerActivity instance
     * that is not paused.
     */
    private boolean showSeekDownErrorModal() {
        boolean result = false;
        if (PlayerActivity.getInstance() != null && !PlayerActivity.getInstance().isPaused()) {
            CustomDialog alert = new CustomDialog.Builder(PlayerActivity.getInstance())
                    .setTitleText(PlayerActivity.getInstance().getString(R.string.seek_down_not_supported_title))
                    .setDescText(PlayerActivity.getInstance().getString(R.string.seek_down_not_supported_desc))
                    .build();
            result = true;
            alert.show();
        }
        return result;
    }

    /**
     * For a live station the key toggles scanning if the SCAN action is allowed; for custom radio
     * or talk it skips if SKIP is allowed; with no such content, or when the criteria refuse, it
     * returns false so the key counts as unhandled.
     */
    private boolean next() {
        boolean result = true;
        PlayerState state = PlayerManager.instance().getState();
        if (state.hasLiveStation()) {
            if (!UserActionCriteria.instance().meetCriteria(UserActionCriteria.UserAction.SCAN)) {
                return false;
            }
            // The same key both starts and stops a scan, depending on the current scanning state.
            if (!state.isScanning()) {
                PlayerManager.instance().startScan();
            } else {
                PlayerManager.instance().stopScanStation();
            }
        } else if (state.hasCustomRadio() || state.hasTalk()) {
            if (!UserActionCriteria.instance().meetCriteria(UserActionCriteria.UserAction.SKIP)) {
                return false;
            }
            PlayerManager.instance().next();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Delegates to PlayerActivity and sets the UiConfiguration image-load delay only when the
     * preview actually moved.
     */
    private boolean showPrevious() {
        boolean result = PlayerActivity.showPrevious();
        if (result) {
            UiConfiguration.instance().setImageLoadDelay();
        }
        return result;
    }

    private boolean showNext() {
        boolean result = PlayerActivity.showNext();
        if (result) {
            UiConfiguration.instance().setImageLoadDelay();
        }
        return result;
    }

    private boolean playCurrent() {
        return PlayerActivity.playCurrentPreview();
    }
}
