/*
 * Decides when the player starts by itself: after start-up completes, after the terms of service
 * are accepted, and after the network comes back following an attempt that failed for lack of
 * network. The constructor subscribes three handlers, to app events, terms-of-service updates and
 * Connection updates. play is the shared entry point and checks the Connection first, then the
 * network. When play finds no network it reports NETWORK_UNAVAILABLE and stores a one-shot network
 * listener in mOnNetworkUpdateEvent. That listener either retries once the network returns or is
 * dropped when the Connection goes down.
 */
package com.jalsalin.mbs.autoplay;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.utils.LogHelper;

import javax.inject.Inject;

public class AutoPlayManager {

    private static final String TAG = LogHelper.makeLogTag(AutoPlayManager.class.getSimpleName());

    private final AutoPlayProvider mAutoPlayProvider;
    private final Connection mConnection;
    private final NetworkStateProvider mNetworkStateProvider;
    private final PlayProvider mPlayProvider;

    private final TosStateProvider mTosStateProvider;
    private final AlertManager mAlertManager;
    /**
     * Pending retry listener, non-null only while a play attempt waits for network; it is kept so
     * the exact same instance can later be passed to unsubscribe.
     */
    private       Runnable     mOnNetworkUpdateEvent;

    private final Runnable mOnConnectionChangeEvent = this::connectionStateChangeHandler;

    @Inject
    public AutoPlayManager(@NonNull final AutoPlayProvider autoPlayProvider,
                           @NonNull final Connection connection,
                           @NonNull final AppEventProvider appEventProvider,
                           @NonNull final NetworkStateProvider networkStateProvider,
                           @NonNull final PlayProvider playProvider,
                           @NonNull final TosStateProvider tosStateProvider,
                           @NonNull final AlertManager alertManager) {

        mAutoPlayProvider = autoPlayProvider;
        mConnection = connection;
        mNetworkStateProvider = networkStateProvider;
        mPlayProvider = playProvider;
        mTosStateProvider = tosStateProvider;
        mAlertManager = alertManager;

        // mAppObserver and mOnTosUpdated are declared below the constructor, but field
        // initializers run before the constructor body, so both are already set when subscribed
        // here.
        appEventProvider.appEvents().subscribeWeak(mAppObserver);
        mTosStateProvider.onUpdateEvent().subscribeWeak(mOnTosUpdated);
        mConnection.onUpdateEvent().subscribeWeak(mOnConnectionChangeEvent);
    }

    private void connectionStateChangeHandler() {
        // Losing the Connection cancels any pending network retry, so a later network gain will
        // not start playback; reconnecting does nothing in this handler.
        if (!mConnection.isConnected()) {
            if (mOnNetworkUpdateEvent != null) {
                Log.d(TAG, "Disconnected, un-subscribing from autoplay on network gain");
                mNetworkStateProvider.onUpdateEvent().unsubscribe(mOnNetworkUpdateEvent);
                mOnNetworkUpdateEvent = null;

            }
        }
    }

    private final AppEventProvider.AppObserver mAppObserver = new AppEventProvider.AppObserver() {
        @Override
        public void onStartUpComplete() {
            // Start-up triggers an auto play whose errors go to the alert manager's receiver, so
            // failures surface as alerts.
            play(mAlertManager.getPlayerErrorReceiver(), true);
        }

        @Override
        public void onAppEnter(AppEventProvider.AppEntrySource source) {
        }
    };

    private Runnable networkStateChangeHandler() {
        return () -> {
            if (mNetworkStateProvider.isConnected()) {
                if (mOnNetworkUpdateEvent != null) {
                    mNetworkStateProvider.onUpdateEvent().unsubscribe(mOnNetworkUpdateEvent);
                }
                // The field is cleared before play runs so that, if play still sees no network, it
                // can register a new listener. The retry always uses auto mode and the alert
                // manager's receiver, whatever the original caller passed.
                mOnNetworkUpdateEvent = null;
                Log.d(TAG, "Trying to playing after gaining network");
                play(mAlertManager.getPlayerErrorReceiver(), true);
            }
        };
    }

    /**
     * With auto true the provider's plain play is used; with false the variant that skips the
     * play-last-station-on-start-up setting check is called with false. Nothing happens when the
     * Connection is down or the player is already playing.
     */
    public void play(Receiver<PlayerError> errorReceiver, boolean auto) {
        if (mConnection.isConnected()) {
            if (mNetworkStateProvider.isConnected()) {
                Log.d(TAG, "Connected to network, will play");
                if (mPlayProvider.isPlaying()) {
                    Log.d(TAG, "Player is already playing, ignoring....");
                    return;
                }
                if (auto) {
                    mAutoPlayProvider.play(errorReceiver);
                } else {
                    mAutoPlayProvider.playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(errorReceiver, false);
                }
            } else {
                Log.d(TAG, "Not Connected to network, will show no network Alert.");
                errorReceiver.receive(PlayerError.NETWORK_UNAVAILABLE);

                // The null check keeps repeated offline calls from stacking listeners: only the
                // first registers one, until it fires or the Connection drops.
                if (mOnNetworkUpdateEvent == null) {
                    mOnNetworkUpdateEvent = networkStateChangeHandler();
                    mNetworkStateProvider.onUpdateEvent().subscribeWeak(mOnNetworkUpdateEvent);
                }
            }
        } else {
            Log.d(TAG, "Network is connected but, MBS is not connected, will ignore");
        }
    }

    private final Runnable mOnTosUpdated = new Runnable() {
        @Override
        public void run() {
            // Unlike play, this path skips the already-playing check, reports nothing when the
            // network is absent and registers no retry listener.
            if (mTosStateProvider.isAccepted() && mConnection.isConnected()) {
                final Receiver<PlayerError> errorReceiver = mAlertManager.getPlayerErrorReceiver();
                if (mNetworkStateProvider.isConnected()) {
                    mAutoPlayProvider.play(errorReceiver);
                }
            }
        }
    };

}
