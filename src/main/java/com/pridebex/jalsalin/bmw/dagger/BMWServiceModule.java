/*
 * Dagger module for the service subcomponent. It holds the service's Context and supplies the
 * player application, which it obtains from the application manager along with the listener proxy.
 */
package com.pridebex.jalsalin.bmw.dagger;

import android.content.Context;

import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.bmw.core.BMWPlayerApplicationListenerProxy;

import dagger.Module;
import dagger.Provides;

@Module
public class BMWServiceModule {
    private final Context mBMWServiceContext;
    private AlertController mAlertController;

    public BMWServiceModule(final Context BMWServiceContext) {
        mBMWServiceContext = BMWServiceContext;
    }

    @Provides
    @BMWServiceScope
    PlayerApplication providesPlayerApplication(final ApplicationManager applicationManager,
                                                BMWPlayerApplicationListenerProxy playerApplicationListener
    ) {
        // The cast throws ClassCastException if the manager returns another kind of application.
        // The service scope keeps one result per component.
        return (PlayerApplication) applicationManager.getApplication(mBMWServiceContext, playerApplicationListener);
    }
}
