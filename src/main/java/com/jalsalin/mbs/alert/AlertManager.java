/*
 * Turns player, network, terms-of-service and connection events into alerts shown through an
 * AlertController. init stores the controller and subscribes four Runnables to provider events,
 * while release clears the controller and unsubscribes them, so init must come before any path
 * that reaches show. The receivers returned by the getters map error enums and results to string
 * resources for alerts whose handles are dropped. Network and terms-of-service problems instead
 * produce modal alerts whose handles are kept so they can be dismissed later, and losing the
 * connection dismisses the buffering and network alerts.
 */
package com.jalsalin.mbs.alert;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.NextResult;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.jalsalin.functional.Receiver;
import com.jalsalin.functional.Receiver2;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.utils.LogHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertManager {
    private static final String TAG = LogHelper.makeLogTag(AlertManager.class);

    private final PlayProvider mPlayProvider;
    private final NetworkStateProvider mNetworkStateProvider;
    private final TosStateProvider mTosStateProvider;
    private final Connection mConnection;

    /**
     * Null before init and after release; every show helper uses it without a null check, so
     * alerts may only be raised between those two calls.
     */
    private AlertController mAlertController;

    private Alert mBufferingAlert;
    /**
     * Handle of the network modal that is showing, or null; kept so network recovery or another
     * alert can dismiss it.
     */
    private Alert mNetworkAlert;
    /**
     * Handle of the terms-of-service modal that is showing, or null.
     */
    private Alert mTosAlert;

    @Inject
    public AlertManager(@NonNull PlayProvider playProvider,
                        @NonNull NetworkStateProvider networkStateProvider,
                        @NonNull TosStateProvider tosStateProvider,
                        @NonNull ConnectionImpl connection) {
        mPlayProvider = playProvider;
        mNetworkStateProvider = networkStateProvider;
        mTosStateProvider = tosStateProvider;
        mConnection = connection;
    }

    public void init(AlertController alertController) {
        mAlertController = alertController;
        // The stored Runnable fields are subscribed so that release can pass the same instances to
        // unsubscribe.
        mConnection.onUpdateEvent().subscribeWeak(mModalUpdater);
        mPlayProvider.onPlayingStateChangedEvent().subscribeWeak(mBufferingUpdater);
        mNetworkStateProvider.onUpdateEvent().subscribeWeak(mNetworkUpdater);
        mTosStateProvider.onUpdateEvent().subscribeWeak(mTosUpdater);
    }

    public void release() {
        mAlertController = null;
        mPlayProvider.onPlayingStateChangedEvent().unsubscribe(mBufferingUpdater);
        mNetworkStateProvider.onUpdateEvent().unsubscribe(mNetworkUpdater);
        mTosStateProvider.onUpdateEvent().unsubscribe(mTosUpdater);
        mConnection.onUpdateEvent().unsubscribe(mModalUpdater);
    }

    /**
     * Receivers are kept in fields, so each getter returns the same instance on every call.
     */
    private final Receiver<PlayerError> mPlayerErrorReceiver = this::handlePlayerError;

    public Receiver<PlayerError> getPlayerErrorReceiver() {
        return mPlayerErrorReceiver;
    }

    public com.jalsalin.functional.Receiver<ThumbProvider.Error> getThumbErrorReceiver() {
        return mThumbErrorReceiver;
    }

    public Receiver<FavoriteError> getFavoriteErrorReceiver() {
        return mFavoriteErrorReceiver;
    }

    public Receiver<NextResult> getNextResultReceiver() {
        return mNextResultReceiver;
    }

    public Receiver2<Integer, Integer> getAlertReceiver() {
        return mAlertReceiver;
    }

    /**
     * Only USER_NOT_LOGGED_IN raises an alert; any other thumb error is ignored.
     */
    private final com.jalsalin.functional.Receiver<ThumbProvider.Error> mThumbErrorReceiver = e -> {
        switch (e) {
            case USER_NOT_LOGGED_IN:
                show(R.string.mbs_alert_login_thumbs_line_1,
                        R.string.mbs_alert_login_common_line2);
                break;
        }
    };

    /**
     * A failed skip shows either the per-station or the daily limit message; any other result
     * shows nothing.
     */
    private final Receiver<NextResult> mNextResultReceiver = result -> {
        switch (result) {
            case FAILED_STATION:
                show(R.string.mbs_alert_station_skip_limit_reached_line);
                break;
            case FAILED_DAY:
                show(R.string.mbs_alert_daily_skip_limit_reached_line);
                break;
        }
    };

    /**
     * MAX_STATIONS_REACHED and SIZE_EXCEEDED share one message, and SERVICE_UNAVAILABLE reuses the
     * no-network text with a try-again second line.
     */
    private final Receiver<FavoriteError> mFavoriteErrorReceiver = e -> {
        switch (e) {
            case INVALID_USER:
                show(R.string.mbs_alert_login_favorites_line_1,
                        R.string.mbs_alert_login_common_line2);
                break;
            case MAX_STATIONS_REACHED:
            case SIZE_EXCEEDED:
                show(R.string.mbs_alert_max_favorites_reached);
                break;
            case SERVICE_UNAVAILABLE:
                show(R.string.mbs_alert_no_network_connection,
                        R.string.mbs_alert_please_try_again_layer);
                break;
        }
    };

    /**
     * Passes the two resource ids straight to the controller as the lines of an alert whose handle
     * is dropped.
     */
    private final Receiver2<Integer, Integer> mAlertReceiver =
            (line1, line2) -> show(line1,line2);

    private final Runnable mBufferingUpdater = this::updateBuffering;
    private final  Runnable mNetworkUpdater = this::updateNetwork;
    private final Runnable mTosUpdater = this::updateTosAlert;
    private final Runnable mModalUpdater = this::updateModals;

    /**
     * Runs on every playing-state change: when buffering starts, showBufferingAlert clears both
     * the buffering and network alerts; when it stops, only the buffering alert is dismissed.
     */
    private void updateBuffering() {
        if(mPlayProvider.isBuffering()) {
            showBufferingAlert();
        } else {
            dismissBufferingAlert();
        }
    }

    /**
     * Network recovery only dismisses; the network modal is raised only from handlePlayerError.
     */
    private void updateNetwork() {
        if(mNetworkStateProvider.isConnected()) {
            dismissNetworkAlert();
        }
    }

    /**
     * Reacts only to disconnection, and leaves the terms-of-service modal in place.
     */
    private void updateModals() {
        if(!mConnection.isConnected()) {
            dismissAllAlerts();
        }
    }

    private void showBufferingAlert() {
        dismissAllAlerts();
    }

    private void dismissBufferingAlert() {
        if(mBufferingAlert != null) {
            mBufferingAlert.dismiss();
            mBufferingAlert = null;
        }
    }

    private void showNetworkAlert() {
        // Clearing first means a repeated NETWORK_UNAVAILABLE error replaces the network modal
        // instead of stacking a second one over a lost handle.
        dismissAllAlerts();
        mNetworkAlert = showModalAlert(R.string.mbs_alert_no_network_connection);
    }

    private void dismissNetworkAlert() {
        if(mNetworkAlert != null) {
            mNetworkAlert.dismiss();
            mNetworkAlert = null;
        }
    }

    /**
     * Always dismisses the existing modal before checking the state, so each call leaves zero or
     * one fresh modal. It runs from the service's onGetRoot, from terms-of-service updates and
     * from TOS_NOT_ACCEPTED errors.
     */
    public void updateTosAlert() {
        if(mTosAlert != null) {
            mTosAlert.dismiss();
            mTosAlert = null;
        }
        if(!mTosStateProvider.isAccepted()) {
            mTosAlert = showModalAlert(R.string.mbs_alert_tos_line_1, R
                    .string.mbs_alert_tos_line_2);
        }
    }

    private void dismissAllAlerts() {
        dismissBufferingAlert();
        dismissNetworkAlert();
    }

    /**
     * Transient show results are discarded by callers; only modal handles are stored.
     */
    private Alert show(int resId) {
        return getAlertController().showAlert(resId);
    }

    private Alert show(int line1ResId, int line2ResId) {
        return getAlertController().showAlert(line1ResId, line2ResId);
    }

    private Alert showModalAlert(int resId) {
        return getAlertController().showModalAlert(resId);
    }

    private Alert showModalAlert(int line1ResId, int line2ResId) {
        return getAlertController().showModalAlert(line1ResId, line2ResId);
    }

    private AlertController getAlertController() {
        return mAlertController;
    }

    private void handlePlayerError(PlayerError error) {
        LogHelper.d(TAG, "handlePlayerError : " + error.name());
        // The three login-gate errors share the custom-radio message, and every login case uses
        // the common second line.
        switch (error) {
            case USER_NOT_LOGGED_IN_LIVE_STATION_REG_GATE:
            case USER_NOT_LOGGED_IN_CUSTOM_RADIO:
            case USER_NOT_LOGGED_IN:
                show(R.string.mbs_alert_login_custom_radio_line_1, R
                        .string.mbs_alert_login_common_line2);
                break;
            case USER_NOT_LOGGED_IN_CUSTOM_TALK:
                show(R.string.mbs_alert_login_custom_talk_line_1, R
                        .string.mbs_alert_login_common_line2);
                break;
            case USER_NOT_LOGGED_IN_PERFECT_FOR:
                show(R.string.mbs_alert_login_perfect_for_line_1, R
                        .string.mbs_alert_login_common_line2);
                break;
            case EXPLICIT_CONTENT_OFF:
                show(R.string.mbs_alert_explicit_content_off_line_1, R
                        .string.mbs_alert_explicit_content_off_line_2);
                break;
            case MAX_STATIONS_EXCEEDED:
                show(R.string.mbs_alert_max_stations_reached_line_1,
                        R.string.mbs_alert_max_stations_reached_line_2);
                break;
            case TOS_NOT_ACCEPTED:
                // Reuses updateTosAlert, which reads the provider state, so no modal appears if
                // the terms are accepted by the time the error is handled.
                updateTosAlert();
                break;
            case NO_AUDIO_FOCUS:
                show(R.string.mbs_alert_no_audio_focus_line_1,
                        R.string.mbs_alert_no_audio_focus_line_2);
                break;
            case NETWORK_UNAVAILABLE:
                showNetworkAlert();
                break;
            // NONE is listed explicitly so it stays out of the default branch, which would
            // otherwise show an alert.
            case NONE:
                break;
            case CANT_GET_SOURCE:
            case STATION_UNAVAILABLE:
            default:
                // The network is checked first: with no network, any error reaching here, for
                // example STATION_UNAVAILABLE, becomes the network modal. With a network,
                // STATION_UNAVAILABLE and CANT_GET_SOURCE show the station message, and any other
                // unlisted error shows the generic two-line player error.
                if(!mNetworkStateProvider.isConnected()) {
                    showNetworkAlert();
                } else if(error == PlayerError.STATION_UNAVAILABLE ||
                        error == PlayerError.CANT_GET_SOURCE) {
                    show(R.string.mbs_alert_station_unavailable);
                } else {
                    show(R.string.mbs_alert_player_error_line_1,
                            R.string.mbs_alert_player_error_line_2);
                }
                break;
        }
    }

}
