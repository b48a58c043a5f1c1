/*
 * Tracks device connectivity and keeps a blocking "no network" dialog in step with it over the
 * foreground activity, notifying registered observers through a weak-subscriber list. Each update
 * event from the network state provider runs mOnConnectionChange, which dismisses the dialog when
 * connected and then notifies observers on every update. Lifecycle hooks drive the rest: onResume
 * re-evaluates and shows the dialog if offline, and onPause dismisses it. Two flags are shared
 * across methods: whether this class's dialog is showing, and the MS API connection state captured
 * when it was shown, which recreateNetworkErrorModalIfShowing compares to decide on a rebuild.
 */
package com.pridebex.jalsalin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connect.utils.ApplicationUtils;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Dbg;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.mbs.R;

public class NetworkStateMonitor {

    /**
     * Created on the first instance() call and reused after that.
     */
    private static NetworkStateMonitor sInstance;

    private static String TAG = NetworkStateMonitor.class.getSimpleName();

    private final NetworkStateProvider mNetworkStateProvider;

    /**
     * Subscribed weakly in the constructor, so this field is what keeps the callback reachable for
     * as long as the monitor lives.
     */
    private final Runnable mOnConnectionChange = () -> {
        if (isConnected()) {
            dismissNetworkErrorModal();
        }

        notifyObservers();
    };

    /**
     * True from the moment either dialog method shows a dialog until dismissNetworkErrorModal or
     * one of the dialog's handlers clears it; showNetworkErrorModal checks it so dialogs are not
     * stacked.
     */
    private boolean mIsShowingModal;

    /**
     * MS API connection state recorded when the dialog was shown; reset to false on dismissal.
     */
    private boolean mIsCreatedWhenBoschWasConnected;

    public interface NetworkObserver {

        void onConnected();
    }

    private BaseSubscription<NetworkObserver> mOnNetworkStateUpdated = new BaseSubscription<>();

    private NetworkStateMonitor(final NetworkStateProvider networkStateProvider) {
        mNetworkStateProvider = networkStateProvider;
        // Weak subscription: the provider does not own the callback, which is why it is held in a
        // field.
        mNetworkStateProvider.onUpdateEvent().subscribeWeak(mOnConnectionChange);
    }

    private static final boolean CHECK_NATIVE_CONNECTIVITY = true;

    public Subscription<NetworkObserver> onNetworkStateUpdated() {
        return mOnNetworkStateUpdated;
    }

    /**
     * The first call builds the monitor around ConnectApplication's provider; later calls return
     * that same object.
     */
    public static NetworkStateMonitor instance() {
        if (sInstance == null) {
            sInstance = new NetworkStateMonitor(ConnectApplication.instance().getNetworkStateProvider());
        }
        return sInstance;
    }

    public void onResume() {
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "onResume()");
        // Passing false means no forced rebuild: when connected, observers are notified; otherwise
        // the dialog is shown if an activity is usable.
        manageNetworkErrorModal(false);
    }

    /**
     * Recreates the No Connection modal if the MS API connection state changed since the modal was shown.
     */
    public void recreateNetworkErrorModalIfShowing() {
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "recreateNetworkErrorModalIfShowing, mIsShowing : " + mIsShowingModal);
        if (!mIsShowingModal) {
            return;
        }

        // Example: dialog shown while the MS API was connected (true), and now it is not (false),
        // so needsRecreation is true and the dialog is dismissed and rebuilt; if the state is
        // unchanged, nothing is dismissed first.
        boolean needsRecreation = (mIsCreatedWhenBoschWasConnected != new ConnectionFacade().MsApiIsConnected());
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "recreateNetworkErrorModalIfShowing, Needs Recreation ?  : " + needsRecreation);
        manageNetworkErrorModal(needsRecreation);
    }

    public void manageNetworkErrorModal(boolean isRecreateModal) {
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "manageNetworkErrorModal, isRecreateModal : " + isRecreateModal + ", isConnected : " + isConnected());
        // Dismissing first clears mIsShowingModal, otherwise showNetworkErrorModal would return
        // early and keep the old dialog.
        if (isRecreateModal) {
            dismissNetworkErrorModal();
        }

        if (isConnected()) {
            dismissNetworkErrorModal();
            // During a rebuild, observers are not notified even if the connection is back.
            if (!isRecreateModal) {
                notifyObservers();
            }
        } else {
            Log.d(TAG, "calling showNetworkErrorModal");
            showNetworkErrorModal();
        }
    }

    /**
     * Shows a plain OK dialog on the given context with no click or cancel handlers, and skips the
     * activity and connectivity checks, so mIsShowingModal stays true until
     * dismissNetworkErrorModal runs.
     */
    public void showNoConnectionModalIfNecessary(Context context) {
        dismissNetworkErrorModal();
        ConnectApplication.instance().getNavigationProvider().
            getCustomDialogBuilder(context).
            setTitleText(context.getString(com.pridebex.jalsalin.connect.R.string.network_connection_unavailable_format_title)).
            setDescText(context.getString(com.pridebex.jalsalin.connect.R.string.network_connection_unavailable)).
            setButtonRedResId(R.string.ok).
            setIsModal(true).
            setIsReplaceable(false).
            build().show();

        mIsShowingModal = true;
        mIsCreatedWhenBoschWasConnected = new ConnectionFacade().MsApiIsConnected();
    }

    public void onPause() {
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "onPause()");
        dismissNetworkErrorModal();
    }

    /**
     * The answer comes only from the platform's active network; the provider's own state is used
     * only for discrepancy logging. With no active network, this returns false and logs nothing.
     */
    public boolean isConnected() {
        IHeartApplication iHeartApplication = IHeartApplication.instance();
        ConnectivityManager connectivityManager = (ConnectivityManager) iHeartApplication.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            logConnectionStateDiscrepancyIfExists(activeNetInfo.isConnected(),
                    mNetworkStateProvider.isConnected());

            return activeNetInfo.isConnected();
        }
        return false;
    }

    private void notifyObservers() {
        mOnNetworkStateUpdated.run(new BaseSubscription.Action<NetworkObserver>() {

            @Override
            public void doIt(NetworkObserver observer) {
                observer.onConnected();
            }
        });
    }


    private void showNetworkErrorModal() {
        final Optional<Activity> curActivity = IHeartApplication.instance().foregroundActivity();
        final boolean isActivityValid = ValidUtils.activityIsUsable(curActivity);

        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "showNetworkErrorModal : isActivityValid : " + isActivityValid + " , mIsShowingModal : " + mIsShowingModal);
        if (!isActivityValid) {
            // Application is in background; the modal is shown again from onResume.
            return;
        }

        // Already showing, so a second dialog is not stacked on top.
        if (mIsShowingModal) {
            return;
        }

        // important - re-check the connection status here
        if (isConnected()) {
            return;
        }

        // Exit clears the flag and then quits the app; cancel only clears the flag, so a later
        // call may show the dialog again.
        Runnable exitHandler = () -> {
            Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "showNetworkErrorModal - Exit Handler");

            mIsShowingModal = false;
            ApplicationUtils.exitApp();
        };

        Runnable cancelHandler = () -> {
            Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "showNetworkErrorModal - Cancel Handler");
            mIsShowingModal = false;
        };

        final Activity activity = curActivity.get();
        // The format string takes one argument, filled at the description line with the
        // network_text string.
        final String descFormat = activity.getString(com.pridebex.jalsalin.connect.R.string.network_connection_unavailable_format_desc);

        SUIAnalyticsModel.instance().tagEvent("Modal Network Unavailable");

        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "showNetworkErrorModal()");

        ConnectApplication.instance().getNavigationProvider().
                getCustomDialogBuilder(activity).
                setTitleText(activity.getString(com.pridebex.jalsalin.connect.R.string.network_connection_unavailable_format_title)).
                setDescText(String.format(descFormat, activity.getString(com.pridebex.jalsalin.connect.R.string.network_text))).
                setButtonRedResId(com.pridebex.jalsalin.connect.R.string.exit_button).
                setButtonRedClickHandler(exitHandler).
                setCancelHandler(cancelHandler).
                setIsModal(true).
                setIsReplaceable(false).
                build().show();

        // Recorded so that recreateNetworkErrorModalIfShowing can tell whether the MS API state
        // changed while the dialog was up.
        mIsShowingModal = true;
        mIsCreatedWhenBoschWasConnected = new ConnectionFacade().MsApiIsConnected();
    }

    private void dismissNetworkErrorModal() {
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "dissmissNetworkErrorModal(), mIsShowing : " + mIsShowingModal);

        // Only a dialog this class believes is showing is dismissed, through CustomDialog's static
        // dismissForcibly rather than through a held dialog reference.
        if (mIsShowingModal) {
            CustomDialog.dismissForcibly();
            mIsShowingModal = false;
            mIsCreatedWhenBoschWasConnected = false;
        }
    }


    /**
     * Reporting only: on a mismatch it writes a debug log and sends a non-fatal
     * IllegalStateException to crashlytics, and it never changes the value isConnected returns.
     */
    private void logConnectionStateDiscrepancyIfExists(boolean nativeApiState, boolean commonsState) {
        if (nativeApiState != commonsState) {

            final StringBuilder errorMessageBuilder = new StringBuilder();
            errorMessageBuilder.append("\n*******************")
                    .append("\nConnection state discrepancy in NetworkStateMonitor : ")
                    .append("\nisConnected (Native) : " + nativeApiState)
                    .append("\nisConnected (Commons) : " + commonsState)
                    .append("\nthis : " + getClass().getSimpleName())
                    .append("\n*******************");

            Log.d(TAG, errorMessageBuilder.toString());
            IHeartApplication.crashlytics().logException(new IllegalStateException(errorMessageBuilder.toString()));
        }
    }
}
