/*
 * Base presenter that keeps an AlertController, declares view attach and detach hooks, and turns
 * player errors into car alerts. runOnUiThread posts work to the shared CTHandler instead of
 * running it inline.
 */
package com.pridebex.jalsalin.bmw.screen;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.bmw.R;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;

/**
 * Base class for all presenters that provide output to corresponding view.
 */
public abstract class BasePresenter {
    private final AlertController mAlertController;

    public BasePresenter(@NonNull final AlertController alertController) {
        mAlertController = alertController;
    }

    public abstract void onViewAttach(final View view);

    public abstract void onViewDetach();

    /**
     * @return Receiver that handles player error and shows alerts where needed
     */
    protected Receiver<PlayerError> getPlayerErrorReceiver() {
        return error -> {
            // The four not-logged-in cases share one login alert, and station unavailable and max
            // stations share another. Any error not listed is ignored. EXPLICIT_CONTENT_OFF throws
            // instead, so that error reaching this receiver fails with IllegalStateException.
            switch (error) {

                case USER_NOT_LOGGED_IN_CUSTOM_RADIO:
                case USER_NOT_LOGGED_IN_CUSTOM_TALK:
                case USER_NOT_LOGGED_IN_LIVE_STATION_REG_GATE:
                case USER_NOT_LOGGED_IN_PERFECT_FOR:
                    mAlertController.showAlert(R.string.bmw_alert_login_to_listen);
                    return;
                case STATION_UNAVAILABLE:
                case MAX_STATIONS_EXCEEDED:
                    mAlertController.showAlert(R.string.bmw_alert_station_unavailable);
                    return;
                case NETWORK_UNAVAILABLE:
                    mAlertController.showAlert(R.string.bmw_alert_no_network_connection);
                    return;
                case EXPLICIT_CONTENT_OFF:
                    throw new IllegalStateException("Explicit content settings should be ignored for BMW");
                default:
                    return;
            }
        };
    }

    protected void runOnUiThread(final Runnable runnable) {
        CTHandler.get().post(runnable);
    }
}
