/*
 * Watches network availability around activity resume and pause, showing a blocking modal while
 * offline and notifying observers once a connection is present. onResume either dismisses the
 * modal and notifies observers, or shows the modal for the given activity. While the modal path is
 * active, the monitor listens to ConnectionState, so a later change that finds a connection
 * dismisses the dialog and notifies observers. The mIsShowingModal flag is shared by the show,
 * dismiss, exit and cancel paths so that only one dialog is raised at a time. onPause dismisses
 * the dialog and stops listening.
 */
package com.pridebex.jalsalin;

import android.app.Activity;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ApplicationUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.hkmc.KiaPlatformManager;
import com.pridebex.jalsalin.localytics.LocalyticsAuto;
import com.pridebex.jalsalin.utils.ConnectionState;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class ConnectionStateMonitor {

    /**
     * Called with no arguments whenever a connection is found on resume or after a connectivity
     * change.
     */
    public interface ConnectionObserver {
        public void onConnected();
    }

    public static String TAG = ConnectionStateMonitor.class.getSimpleName();

    private static ConnectionStateMonitor sInstance = null;
    /**
     * True only from a successful show until dismissal, exit or cancel; blocks a second dialog
     * from stacking.
     */
    private boolean mIsShowingModal;

    private BaseSubscription<ConnectionObserver> mObservers = new BaseSubscription<ConnectionObserver>();
    
    private ConnectionState.Observer mConnectionObserver = new ConnectionState.Observer() {

        @Override
        public void changesInConnectivity() {
            // Changes that leave the device offline do nothing here, because the modal is already
            // up.
            if (isConnected()) {
                dissmissNetworkErrorModal();
                notifyObservers();
            }
        }
    };

    private ConnectionStateMonitor() {}
    
    public void subscribeWeak(ConnectionObserver observer) {
        mObservers.subscribeWeak(observer);
    }
    
    public void unsubscribe(ConnectionObserver observer) {
        mObservers.unsubscribe(observer);
    }

    public static ConnectionStateMonitor instance() {
        if (sInstance == null) sInstance = new ConnectionStateMonitor();
        return sInstance;
    }

    /**
     * Runs on each activity resume, so observers are notified on every connected resume even when
     * no modal was shown.
     */
    public void onResume(Activity currentActivity) {
        if (isConnected()) {
            dissmissNetworkErrorModal();
            notifyObservers();
        } else {
            showNetworkErrorModal(currentActivity);
        }
    }

    public void onPause() {
        dissmissNetworkErrorModal();
    }

    public boolean isConnected() {
        return ConnectionState.instance().isAnyConnectionAvailable();
    }

    private void notifyObservers() {
        mObservers.run(new BaseSubscription.Action<ConnectionObserver>() {
            
            @Override
            public void doIt(ConnectionObserver o) {
                o.onConnected();
            }
        });
    }

    private void showNetworkErrorModal(final Activity currentActivity) {
        if (!mIsShowingModal) {
            // Listening starts before the activity null check, so reconnection is detected even
            // when no dialog could be shown.
            ConnectionState.instance().subscribeWeak(mConnectionObserver);
            if (currentActivity != null) {
                final Runnable exitHandler = new Runnable() {

                    @Override
                    public void run() {
                        // The flag is reset before the app exits.
                        mIsShowingModal = false;
                        ApplicationUtils.exitApp();
                    }
                };
                final Runnable cancelHandler = new Runnable() {

                    @Override
                    public void run() {
                        mIsShowingModal = false;

                    }
                };
                final String messageFormat = currentActivity.getString(R.string.network_connection_unavailable_format_desc);
                final String netName;
                // The description's placeholder gets the Wi-Fi wording on that platform and the
                // generic network wording otherwise.
                if (KiaPlatformManager.instance().isKia()) {
                    netName = currentActivity.getString(R.string.wifi_text);
                } else {
                    netName = currentActivity.getString(R.string.network_text);
                }
                Activity topActivity = ConnectApplication.instance().foregroundActivity().orElse(null);
                // Without a foreground activity nothing is shown and the flag stays false, so a
                // later resume can try again.
                if (topActivity != null) {
                    LocalyticsAuto.instance().tagEvent("Modal Network Unavailable");
                    new CustomDialog.Builder(currentActivity)
                    .setTitleText(currentActivity.getString(R.string.network_connection_unavailable_format_title))
                    .setDescText(String.format(messageFormat, netName))
                    .setButtonRedResId(R.string.exit_button)
                    .setButtonRedClickHandler(exitHandler)
                    .setCancelHandler(cancelHandler)
                    .setIsModal(true)
                    .setIsReplaceable(false)
                    .build().show();
                    // The flag is set only after show(), which keeps the check above true on a
                    // skipped attempt.
                    mIsShowingModal = true;                
                }
            }
        }
    }

    private void dissmissNetworkErrorModal() {
        // Unsubscribing unconditionally limits the connectivity listener to the time between a
        // show attempt and the next dismissal.
        ConnectionState.instance().unsubscribe(mConnectionObserver);
        if (mIsShowingModal) {
            // The forced dismissal happens only when this monitor raised the dialog.
            CustomDialog.dismissForcibly();
            mIsShowingModal = false;
        }
    }
}
