/*
 * Car-integration service that is started and stopped through its static helpers. Those helpers
 * route each request through a shared ServiceLaunchState and use a foreground start on Android O
 * and higher. onCreate builds a per-service Dagger component once and injects the application
 * manager, player application and media-info updater. onStartCommand starts the updater against
 * the player. onDestroy stops the updater, terminates the application and drops the component.
 * Binding returns null, so the service can only be started.
 */
package com.pridebex.jalsalin.bmw.connection;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.pridebex.jalsalin.appinterface.service.ServiceLaunchState;
import com.pridebex.jalsalin.appinterface.service.ServiceModule;
import com.pridebex.jalsalin.bmw.dagger.BMWServiceComponent;
import com.pridebex.jalsalin.bmw.dagger.BMWServiceModule;
import com.pridebex.jalsalin.bmw.media.MultiMediaInfoUpdater;
import com.pridebex.jalsalin.bmw.shared.BMWApplication;
import com.pridebex.jalsalin.logging.Log;

import javax.inject.Inject;

public class BMWService extends Service {
    private static final String TAG = "iHRBMW." + BMWService.class.getSimpleName();
    private static final String SERVICE_NAME = BMWService.class.getCanonicalName();
    private static final ServiceLaunchState sServiceLaunchState = new ServiceLaunchState();

    @Inject
    ApplicationManager mApplicationManager;

    @Inject
    PlayerApplication mPlayerApplication;

    @Inject
    MultiMediaInfoUpdater mMultiMediaInfoUpdater;

    private BMWServiceComponent mBMWServiceComponent;

    public static void startBMWService(Context context, Intent extrasHolder) {
        Log.d(TAG, "startBMWService");

        final Intent startIntent = new Intent(context, BMWService.class);
        if (extrasHolder != null) {
            startIntent.putExtras(extrasHolder);
        }
        sServiceLaunchState.onServiceStartRequested();

        // On O and higher, a foreground start obliges the service to call startForeground soon
        // afterwards; startForegroundIfNeeded does this in both onCreate and onStartCommand.
        if (sServiceLaunchState.isAndroidOOrHigher()) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }

    public static void stopBMWService(Context context, Intent extrasHolder) {
        Log.d(TAG, "stopBMWService");

        Intent stopIntent = new Intent(context, BMWService.class);
        if (extrasHolder != null) {
            stopIntent.putExtras(extrasHolder);
        }
        // Stopping is handed to ServiceLaunchState together with the intent; this method never
        // calls stopService itself.
        sServiceLaunchState.onServiceStopRequested(context, stopIntent);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        ServiceModule.getNotificationManager().onServiceStarted(SERVICE_NAME);
        startForegroundIfNeeded();
        sServiceLaunchState.onServiceStarted(this);
        // The null check stops a second onCreate from rebuilding the component, which onDestroy
        // clears. Injection has to finish here, before onStartCommand reads mMultiMediaInfoUpdater
        // and mPlayerApplication.
        if (mBMWServiceComponent == null) {
            mBMWServiceComponent = BMWApplication.instance().bmwComponent().getBMWServiceComponentBuilder()
                    .bmwServiceModule(new BMWServiceModule(this))
                    .build();
            mBMWServiceComponent.inject(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.d(TAG, "onStartCommand");
        startForegroundIfNeeded();
        mMultiMediaInfoUpdater.start(mPlayerApplication);
        Log.d(TAG, "onStartCommand, mPlayerApplication : " + mPlayerApplication);
        // START_STICKY asks the system to recreate the service if it is killed, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    private void startForegroundIfNeeded(){
        if (sServiceLaunchState.isAndroidOOrHigher()){
            startForeground(ServiceModule.getNotificationId(), ServiceModule.createNotification(this));
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // Teardown mirrors onStartCommand: the updater started there is stopped before the
        // application is terminated.
        mMultiMediaInfoUpdater.stop();
        mApplicationManager.terminateApplication();
        mBMWServiceComponent = null;
        if (sServiceLaunchState.isAndroidOOrHigher()) {
            // Passing true also removes the foreground notification.
            stopForeground(true);
        }
        sServiceLaunchState.onServiceStopped();
        ServiceModule.getNotificationManager().onServiceStopped(SERVICE_NAME);
    }
}
