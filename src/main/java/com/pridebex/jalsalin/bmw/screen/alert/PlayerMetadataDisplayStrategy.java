/*
 * Routes alerts to a player screen: showAlert and dismissAlert each pass the alert straight to the
 * AlertDecoratorPlayerScreen given at construction, so alerts appear on that screen and are
 * removed from it.
 */
package com.pridebex.jalsalin.bmw.screen.alert;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;

public class PlayerMetadataDisplayStrategy implements Alert.DisplayStrategy {

    private final AlertDecoratorPlayerScreen mPlayerScreen;

    public PlayerMetadataDisplayStrategy(@NonNull AlertDecoratorPlayerScreen playerScreen) {
        mPlayerScreen = playerScreen;
    }

    @Override
    public void showAlert(Alert alert) {
        mPlayerScreen.showAlert(alert);
    }

    @Override
    public void dismissAlert(Alert alert) {
        mPlayerScreen.dismissAlert(alert);
    }
}
