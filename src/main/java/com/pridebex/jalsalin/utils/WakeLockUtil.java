/*
 * Keeps the screen on, dimmed, while the app is visible and a connection of type A2DP_DATA,
 * CARDOCK, A2DP or AUX is active. A lazily created single instance holds the wake lock and listens
 * for connection state changes while the app is visible. Each visibility change or connection
 * change re-checks the rule and acquires or releases the lock to match.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.os.PowerManager;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;

public class WakeLockUtil {

    /**
     * Created on the first setAppVisible call and set back to null by release().
     */
    private static WakeLockUtil mWakeLockUtilSingleton;

    private boolean mAppIsVisible;
    private PowerManager.WakeLock mWL;

    private StateObserver mConnectionStateObserver;

    /**
     * Creates the instance with the application context if none exists, then applies the new
     * visibility.
     */
    public static void setAppVisible(boolean visible) {
        if (mWakeLockUtilSingleton == null) {
            mWakeLockUtilSingleton =
                    new WakeLockUtil(ConnectApplication.instance().getApplicationContext());
        }

        mWakeLockUtilSingleton.onAppVisible(visible);
    }

    /**
     * Frees the lock if it is held and drops the instance, so the next setAppVisible builds a new
     * one.
     */
    public static void release() {
        if (mWakeLockUtilSingleton != null) {
            if (mWakeLockUtilSingleton.mWL.isHeld()) {
                mWakeLockUtilSingleton.mWL.release();
            }
            mWakeLockUtilSingleton = null;
        }
    }

    private WakeLockUtil(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen on but dim; ON_AFTER_RELEASE lets the screen stay on a little
        // longer after it is released.
        mWL = pm.newWakeLock(
                                        PowerManager.SCREEN_DIM_WAKE_LOCK |
                                        PowerManager.ON_AFTER_RELEASE,
                "iHeartBatteryDrainer");
        // Without reference counting, a single release() frees the lock however many times it was
        // acquired.
        mWL.setReferenceCounted(false);
    }

    private void onAppVisible(boolean visible) {
        mAppIsVisible = visible;

        // Connection changes are only tracked while visible; when hidden, the check below still
        // runs and releases the lock.
        if (visible) {
            registerListener();
        } else {
            unregisterListener();
        }

        updateWakeLock();
    }

    /**
     * The observer is created and subscribed only when none is registered, so repeated calls do not
     * subscribe twice. The field keeps it referenced, since it is subscribed with subscribeWeak.
     */
    private void registerListener() {
        if (mConnectionStateObserver == null) {
            mConnectionStateObserver = new StateObserver() {

                @Override
                public void onSessionStateChanged(Connection.SessionState sessionState) {
                }

                @Override
                public void onStateChanged(Connection.State connectionState) {
                    // Each connection state change re-runs the hold-or-release rule.
                    updateWakeLock();
                }

                @Override
                public void onError(StateObserver.Error errorType) {
                }
            };

            ConnectionManager.instance().onObserverSubscription()
                    .subscribeWeak(mConnectionStateObserver);
        }
    }

    private void unregisterListener() {
        // Skips unsubscribing if ConnectionManager has no instance; clearing the field lets
        // registerListener subscribe again later.
        if (mConnectionStateObserver != null && ConnectionManager.instance() != null) {
            ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
            mConnectionStateObserver = null;
        }
    }

    private void updateWakeLock() {
        ConnectionFacade connection = new ConnectionFacade();
        boolean connected = connection.isConnected();
        boolean wlShouldBeHeld = false;

        if (connected) {
            // Only these four integration types keep the lock; any other connected type and any
            // disconnected state leave it released.
            switch (connection.getIntegrationId()) {
                case A2DP_DATA:
                case CARDOCK:
                case A2DP:
                case AUX:
                    wlShouldBeHeld = true;
                    break;

                default:
                    break;

            }
        }

        if (mAppIsVisible && wlShouldBeHeld) {
            // The isHeld checks keep acquire and release from running when the lock is already in
            // the wanted state.
            if (!mWL.isHeld()) {
                mWL.acquire();
            }
        } else {
            if (mWL.isHeld()) {
                mWL.release();
            }
        }
    }
}
