/*
 * Adapts the Alert.DisplayStrategy interface onto an AlertDecoratorPlayerView, passing each
 * showAlert and dismissAlert call straight to that view unchanged.
 */
package com.jalsalin.mbs.alert;

import com.pridebex.jalsalin.appinterface.alert.Alert;

public class PlayerAlertDisplayStrategy implements Alert.DisplayStrategy {

    private final AlertDecoratorPlayerView mPlayerView;

    public PlayerAlertDisplayStrategy(AlertDecoratorPlayerView playerView) {

        mPlayerView = playerView;
    }

    @Override
    public void showAlert(Alert alert) {
        mPlayerView.showAlert(alert);
    }

    @Override
    public void dismissAlert(Alert alert) {
        mPlayerView.dismissAlert(alert);
    }
}
