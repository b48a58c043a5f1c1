/*
 * Turns media-button broadcasts into player commands, and reports each command to tracking
 * listeners just before and just after it runs. Receivers built with the no-argument constructor
 * share the static before and after subscriptions, so a listener registered once through
 * onBeforePlayerEvent or onAfterPlayerEvent hears from every such instance. The second constructor
 * lets callers supply the player and subscriptions directly. A key is handled only when the player
 * has content and the key event is a key-down; every other case is ignored.
 */
package com.pridebex.jalsalin.mediasession;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.pridebex.jalsalin.event.TrackingEventListener;
import com.pridebex.jalsalin.event.TrackingEventSubscription;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public class IhrRemoteControlReceiver extends BroadcastReceiver {

    /**
     * Static, so a listener added once reaches every receiver instance created with the default
     * constructor, no matter which instance gets the broadcast.
     */
    private static final TrackingEventSubscription sOnBeforeEvent = new TrackingEventSubscription();
    private static final TrackingEventSubscription sOnAfterEvent = new TrackingEventSubscription();

    public static Subscription<TrackingEventListener> onBeforePlayerEvent() {
        return sOnBeforeEvent;
    }

    public static Subscription<TrackingEventListener> onAfterPlayerEvent() {
        return sOnAfterEvent;
    }

    private final PlayerManager mPlayerManager;

    private final TrackingEventSubscription mOnBeforeEvent;

    private final TrackingEventSubscription mOnAfterEvent;

    /**
     * A no-argument constructor is required for the platform to instantiate a manifest-declared
     * receiver. It wires in the player singleton and the shared static subscriptions.
     */
    public IhrRemoteControlReceiver() {
        this(PlayerManager.instance(), sOnBeforeEvent, sOnAfterEvent);
    }

    public IhrRemoteControlReceiver(PlayerManager playerManager,
                                     TrackingEventSubscription onBeforeEvent,
                                     TrackingEventSubscription onAfterEvent) {
        mPlayerManager = playerManager;
        mOnBeforeEvent = onBeforeEvent;
        mOnAfterEvent = onAfterEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // With no content loaded, the button is dropped silently and no tracking event is
            // sent.
            if (mPlayerManager.getState().hasContent()) {
                final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                // One press delivers both a down and an up event. Acting only on the down event
                // keeps, for example, play/pause from toggling twice.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return;
                }

                // The same state reference goes to both the before and the after notification for
                // a command.
                final PlayerState state = mPlayerManager.getState();
                // Key codes without a case here fall out of the switch with no player call and no
                // tracking event.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        mOnBeforeEvent.onToggle(state);
                        mPlayerManager.togglePause();
                        mOnAfterEvent.onToggle(state);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        mOnBeforeEvent.onPlay(state);
                        mPlayerManager.play();
                        mOnAfterEvent.onPlay(state);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        mOnBeforeEvent.onPause(state);
                        mPlayerManager.pause();
                        mOnAfterEvent.onPause(state);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        mOnBeforeEvent.onStop(state);
                        mPlayerManager.pause();
                        mOnAfterEvent.onStop(state);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        // For custom radio or talk, next skips to the next item. Otherwise, for
                        // example on a live station, it seeks another live station and is reported
                        // as a scan rather than as next.
                        if (state.hasCustomRadio() || state.hasTalk()) {
                            mOnBeforeEvent.onNext(state);
                            mPlayerManager.next();
                            mOnAfterEvent.onNext(state);
                        } else {
                            mOnBeforeEvent.onScan(state);
                            mPlayerManager.seekLiveStation();
                            mOnAfterEvent.onScan(state);
                        }
                        break;
                }
            }
        }
    }
}
