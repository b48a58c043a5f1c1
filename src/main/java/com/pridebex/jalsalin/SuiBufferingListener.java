/*
 * Shows and drives a retry dialog on the player screen while playback is buffering, connecting a
 * buffering watchdog to a shared dialog. showNetworkErrorModal opens the dialog only when the
 * foreground activity is a usable PlayerActivity and no non-replaceable dialog is showing. After
 * that, mCustomDialog is the flag that gates dismiss, onTick and the retry callback. Each dialog
 * callback except retry, and pausing the player activity, clears that reference and stops the
 * watchdog, so later ticks and dismissals return early.
 */
package com.pridebex.jalsalin;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.appinterface.network.BufferingListener;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.DefaultActivitiesLifecycleListener;
import com.pridebex.jalsalin.connect.utils.ApplicationUtils;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ErrorHandlingUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Dbg;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.ValidUtils;

public class SuiBufferingListener implements BufferingListener {

    private final static String TAG = SuiBufferingListener.class.getSimpleName();

    /**
     * Non-null only while a retry dialog opened by this listener is tracked. It is cleared by the
     * dialog callbacks and by PlayerListener.onPause, never by dismiss.
     */
    private CustomDialog mCustomDialog;
    private BufferingWatchdogProvider mBufferingWatchdogProvider;

    /**
     * An inner class so it can reach the outer mCustomDialog and watchdog. The public constructor
     * subscribes one per SuiBufferingListener.
     */
    private class PlayerListener extends DefaultActivitiesLifecycleListener {

        private final NetworkStateProvider mNetworkStateProvider;

        public PlayerListener() {
            this(ConnectApplication.instance().getNetworkStateProvider());
        }

        protected PlayerListener(NetworkStateProvider networkStateProvider) {
            mNetworkStateProvider = networkStateProvider;
        }

        @Override
        public void onPause(final Activity activity) {
            super.onPause(activity);

            if(activity instanceof PlayerActivity) {
                if(mCustomDialog != null) {
                    // Cleared before the watchdog is stopped so that any later onTick or dismiss
                    // call returns early.
                    mCustomDialog = null;
                    mBufferingWatchdogProvider.stop();
                    CustomDialog.dismissForcibly();
                }
            }
        }
    }

    public SuiBufferingListener() {
        this(ConnectApplication.instance().getBufferingWatchdogProvider());

        // Every instance built through this constructor adds another lifecycle subscription; the
        // private constructor does not subscribe.
        ConnectApplication.instance().activitiesLifecycle().subscribe(new PlayerListener());
    }

    private SuiBufferingListener(BufferingWatchdogProvider bufferingWatchdogProvider) {
        mBufferingWatchdogProvider = bufferingWatchdogProvider;
    }

    @Override
    public boolean shouldHandleRetry() {
        // no retry dialog for lock screen connections
        if(new ConnectionFacade().isLockScreenConnection()) {
            return false;
        }
        else {
            // retry only if PlayerActivity is in foreground
            Optional<Activity> activity = ConnectApplication.instance().foregroundActivity();
            // Both the usability check and the PlayerActivity type must pass; a background or
            // unusable activity means no retry dialog.
            return ValidUtils.activityIsUsable(activity) && activity.get() instanceof PlayerActivity;
        }
    }

    @Override
    public void showNetworkErrorModal() {
        Optional<Activity> activity = ConnectApplication.instance().foregroundActivity();
        if(ValidUtils.activityIsUsable(activity) && activity.get() instanceof PlayerActivity) {
            // Returns without touching mCustomDialog, so a dialog this listener already tracks
            // stays tracked.
            if (CustomDialog.isShowingNotReplaceable()) {
                Log.d(TAG, "Showing a non replacable modal, would not show buffering modal ");
                return;
            }

            showPlayerRetryDialog(activity.get());
        }
    }

    @Override
    public void dismiss() {
        // mCustomDialog is not cleared here, so onTick keeps writing to the shared description
        // view until a callback or onPause clears it.
        if(mCustomDialog == null)
            return;

        CustomDialog.dismissForcibly();
    }

    @Override
    public void onTick(int seconds) {
        if(mCustomDialog == null)
            return;

        // The text view is read from CustomDialog's static accessor, not from mCustomDialog. For
        // example, onTick(7) formats autoretry_in_desc with 7.
        TextView tv = CustomDialog.getDescTextView();
        if (tv != null)
            tv.setText(String.format(tv.getContext().getString(R.string.autoretry_in_desc), seconds));
    }

    private void showPlayerRetryDialog(Context context) {
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "showPlayerRetryDialog");
        // The first callback stops the watchdog and exits the app, the second only stops the
        // watchdog, and the third asks the watchdog to retry.
        mCustomDialog = ErrorHandlingUtils.showRetryModal(context,
                () -> {
                    mCustomDialog = null;
                    mBufferingWatchdogProvider.stop();
                    ApplicationUtils.exitApp();
                },
                () -> {
                    mCustomDialog = null;
                    mBufferingWatchdogProvider.stop();
                },
                () -> {
                    // The retry is ignored once mCustomDialog has been cleared by a callback or by
                    // onPause.
                    if (mCustomDialog != null) mBufferingWatchdogProvider.retry();
                });

        // When showRetryModal returns null, nothing is shown and mCustomDialog stays null, so
        // later ticks and dismissals do nothing.
        if(mCustomDialog != null) {
            mCustomDialog.show();
            // Fills in the countdown text with 20 right away, before the watchdog's first tick.
            onTick(20);
        }
    }
}
