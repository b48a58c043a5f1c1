/*
 * Shows a full-screen lockout dialog over the resumed activity while driving, when that activity
 * is not one of the compliant kinds and the connection asks for compliance. It follows activity
 * resume, pause and result events and connection state changes, and calls update() each time.
 * While enforcement applies it also subscribes to driving mode updates, so starting or stopping
 * driving adds or removes the dialog. The OK button finishes the activity with a safety result
 * code, and onActivityResult carries that finish down the back stack.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.DefaultActivitiesLifecycleListener;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;
import com.pridebex.jalsalin.connect.utils.AppConstants;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;

public class DriverDistractionLock {

    /**
     * Both method references are created once, so the same Runnable object is later unsubscribed.
     * Each evaluation of this::update may yield a new object.
     */
    private final Runnable mOnDrivingModeChanged = this::update;
    private final Runnable mFinishActivity = this::finishActivity;

    private final ConnectionFacade mConnection;
    private final DrivingModeProvider mDrivingModeProvider;

    protected BaseActivity mActivity;

    private boolean mIsRegistered;

    private Dialog mDialog;

    public DriverDistractionLock() {
        this(ConnectApplication.instance().getDrivingModeProvider(),
                new ConnectionFacade(),
                IHeartApplication.instance(),
                com.pridebex.jalsalin.connect.utils.ConnectionManager.instance());
    }

    protected DriverDistractionLock(DrivingModeProvider drivingModeProvider, ConnectionFacade connection, IHeartApplication application, ConnectionManager connectionManager) {
        mDrivingModeProvider = drivingModeProvider;
        mConnection = connection;
        // The listeners registered here route every resume, pause and activity result to the
        // handlers below. Every connection state change re-runs update().
        application.activitiesLifecycle().subscribe(new DefaultActivitiesLifecycleListener() {
            @Override
            public void onResume(Activity activity) {
                onActivityResume(activity);
            }

            @Override
            public void onPause(Activity activity) {
                onActivityPause(activity);
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                DriverDistractionLock.this.onActivityResult(activity, requestCode, resultCode, data);
            }
        });
        connectionManager.onObserverSubscription().subscribe(new StateObserver() {
            @Override
            public void onStateChanged(Connection.State state) {
                update();
            }

            @Override
            public void onSessionStateChanged(Connection.SessionState sessionState) {

            }

            @Override
            public void onError(Error error) {

            }
        });
    }

    private void onActivityResume(Activity activity) {
        // Every resumed activity must be a BaseActivity, or this cast throws.
        mActivity = (BaseActivity) activity;
        update();
    }

    private void onActivityPause(Activity activity) {
        // A pause of any activity other than the tracked one leaves the dialog and subscription
        // alone.
        if (mActivity == activity) {
            unlock();
            unregister();
            mActivity = null;
        }
    }

    private void onActivityResult(Activity resultingActivity, int requestCode, int resultCode, Intent data) {
        // If a child returns RESULT_CODE_FINISHED_FOR_SAFETY to a non-compliant activity while
        // still driving, that activity finishes with the same code. Each activity below it repeats
        // this until a compliant activity is reached.
        if (enforceCompliance((BaseActivity) resultingActivity) && resultCode == AppConstants.RESULT_CODE_FINISHED_FOR_SAFETY && mDrivingModeProvider.isDriving()) {
                resultingActivity.setResult(AppConstants.RESULT_CODE_FINISHED_FOR_SAFETY);
                resultingActivity.finish();
        }
    }

    private void update() {
        // Driving mode events are subscribed only while a non-compliant activity is in front.
        // Otherwise the dialog is removed and the subscription dropped.
        if (mActivity != null && enforceCompliance(mActivity)) {
            if (mDrivingModeProvider.isDriving()) {
                lock();
            } else {
                unlock();
            }
            register();
        } else {
            unlock();
            unregister();
        }
    }

    protected void lock() {
        // Repeated updates while driving reuse the existing dialog instead of stacking new ones.
        if (mDialog == null) {
            mDialog = new DriverDistractionDialog(mActivity, R.layout.driving_lockout_dialog, mFinishActivity);
            mDialog.show();
        }
    }

    protected void unlock() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void register() {
        if (!mIsRegistered) {
            mDrivingModeProvider.onUpdateEvent().subscribe(mOnDrivingModeChanged);
            mIsRegistered = true;
        }
    }

    private void unregister() {
        if (mIsRegistered) {
            mDrivingModeProvider.onUpdateEvent().unsubscribe(mOnDrivingModeChanged);
            mIsRegistered = false;
        }
    }

    private void finishActivity() {
        // Driving is checked again when OK is pressed; if it has stopped, the press does nothing.
        if (mDrivingModeProvider.isDriving()) {
            mActivity.setResult(AppConstants.RESULT_CODE_FINISHED_FOR_SAFETY);
            mActivity.finish();
        }
    }

    private boolean enforceCompliance(BaseActivity resultingActivity) {
        boolean driverDistractionCompliant = isDriverDistractionCompliant(resultingActivity);
        // Enforcement needs both conditions: the activity is not compliant, and the connection
        // requires compliance.
        return !driverDistractionCompliant && mConnection.enforceDriverDistractionCompliance();
    }

    /**
     * Override for specific compliance with individual activities. By default the splash, login gate and player
     * activities are compliant.
     */
    protected boolean isDriverDistractionCompliant(Activity activity) {

        return activity instanceof SplashActivity
                || activity instanceof LoginGateActivity
                || activity instanceof PlayerActivity;
    }

}
