/*
 * Creates alert controllers: each one gets the caller's display strategy factory and the context
 * held here. The constructor is injected and the class carries singleton scope.
 */
package com.jalsalin.appinterfaceimpl.alert;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.alert.AlertControllerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertControllerFactoryImpl implements AlertControllerFactory {

    private final Context mContext;

    @Inject
    public AlertControllerFactoryImpl(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public AlertController getAlertController(Alert.DisplayStrategy.Factory strategyFactory) {
        // Each call returns a new controller with its own alert state.
        return new AlertControllerImpl(strategyFactory, mContext);
    }
}
