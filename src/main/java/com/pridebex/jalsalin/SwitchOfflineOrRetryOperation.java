/*
 * Decides, after a failed connection, whether to retry silently after a delay or to ask the user,
 * and shows a spinner while retrying. decide first calls stop to tear down any spinner, timers and
 * dialog. While fewer than MAX_IMPLICIT_RETRIES silent retries have been scheduled, it schedules
 * another one; once they are used up, it shows the ask dialog and resets the counter. On that
 * dialog path, if Connections allows it, decide also starts a 20-second countdown that runs the
 * retry at zero. setContext creates mDialogSpinner, which dismiss and the first standBy use.
 */
package com.pridebex.jalsalin;

import android.content.Context;
import android.widget.TextView;

import com.pridebex.jalsalin.api.connection.Connections;
import com.pridebex.jalsalin.api.connection.OfflineSwitch;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ErrorHandlingUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.DialogSpinner;
import com.pridebex.jalsalin.utils.MainThreadTimer;

public class SwitchOfflineOrRetryOperation implements OfflineSwitch.Switcher {

    /**
     * With 4, calls one to four of decide schedule silent retries and the fifth shows the dialog,
     * because the counter rises on each schedule and is checked before it.
     */
    private static int MAX_IMPLICIT_RETRIES = 4;
    /**
     * In milliseconds, so each silent retry fires 3 seconds after decide.
     */
    private static long IMPLICIT_RETRY_DELAY = 3 * 1000;


    private Context mContext;
    private DialogSpinner mDialogSpinner;

    /**
     * True between standBy and stop, which makes repeated standBy calls no-ops.
     */
    private boolean _retrying;

    private CustomDialog mCustomDialog;

    /**
     * Seconds left until auto retry, updated on every tick
     */
    private long _leftUntilRetry;
    private MainThreadTimer _autoretryTimer;
    private String _messageFormat;

    private MainThreadTimer _implicitRetryTimer;
    private int _currentImplicitRetry;

    public SwitchOfflineOrRetryOperation(Context context) {
        this.mContext = context;
    }

    public void setContext(Context context) {
        this.mContext = context;

        // Each call builds a new spinner bound to the given context.
        mDialogSpinner = new DialogSpinner(mContext, context.getString(R.string.go_offline_wait_retrying));
    }

    @Override
    public void standBy() {
        if(_retrying) return;

        /* reset in case it was in another retry step */
        stop();
        _retrying = true;

        // The spinner shows only for the first attempt of a sequence. Attempts that follow a
        // silent retry (counter 1 to 4) run without it.
        if(_currentImplicitRetry == 0) {
            mDialogSpinner.show();
        }
    }

    @Override
    public void stop() {
        if (_retrying) {
            mDialogSpinner.dismiss();
            _retrying = false;
        }

        stopImplicitRetry();
        stopAutoretryTimer();
        if (mCustomDialog != null) {
            CustomDialog.dismiss();
            mCustomDialog = null;
        }
    }

    /**
     * Unlike stop, this hides the views but leaves timers, _retrying and mCustomDialog as they
     * are.
     */
    public void dismiss() {
        mDialogSpinner.dismiss();
        if (mCustomDialog != null) {
            CustomDialog.dismiss();
        }
    }


    private void stopAutoretryTimer() {
        if (_autoretryTimer != null) {
            _autoretryTimer.cancel();
            _autoretryTimer = null;
        }
    }

    /**
     * Each step schedules a fresh one-shot timer. Starting from 20, steps one to nineteen show 19
     * down to 1, and step twenty reaches 0, clears the timer and runs the retry.
     */
    private void autoretryTimerStep(Runnable retry) {
        _leftUntilRetry--;

        if (_leftUntilRetry == 0) {
            stopAutoretryTimer();
            retry.run();
        } else {
            setAutoRetryText(_leftUntilRetry);
            startAutoretryTimer(retry);
        }
    }

    private void startAutoretryTimer(final Runnable retry) {
        _autoretryTimer = new MainThreadTimer((Runnable) () -> autoretryTimerStep(retry));
        _autoretryTimer.runAfter(1000);
    }

    @Override
    public void decide(final Runnable retry, final Runnable cancel) {
        // Cancels any pending retry, countdown and dialog, so only one decision is outstanding at
        // a time.
        stop();


        // implicit retry
        boolean shouldRetry = this.canImplicitRetry();
        if(shouldRetry) {
            this.startImplicitRetryTimer(retry);
        } else {
            this.showAskDialog(retry, cancel);
            // Resets the counter so the next run of failures gets its silent retries again.
            this.resetImplicitRetry();
        }

        boolean implicitRetry = shouldRetry;
        // auto retry countdown
        if(!implicitRetry && Connections.instance().canAutoRetry()) {
            _leftUntilRetry = 20;
            // Shows 20 at once; the first tick one second later shows 19.
            this.setAutoRetryText(_leftUntilRetry);
            this.startAutoretryTimer(retry);
        }
    }

    private void showAskDialog(final Runnable retry, final Runnable cancel) {
        CustomDialog dialog = ErrorHandlingUtils.onConnectionRetryError(mContext,
                cancel,
                retry);

        // On a null result, mCustomDialog stays null after stop, so the countdown text has nowhere
        // to go while the timer still counts down and fires the retry.
        if(dialog != null) {
            mCustomDialog = dialog;
        }
    }

    private TextView getAutoRetryText() {
        if(mCustomDialog == null)
            return null;

        // Reads the static CustomDialog view; the mCustomDialog check above only decides whether
        // to look.
        return CustomDialog.getDescTextView();
    }

    private void setAutoRetryText(long n) {
        TextView tv = getAutoRetryText();
        if (tv != null)
            tv.setText(String.format(tv.getContext().getString(R.string.autoretry_in_desc), n ));
    }

    /**
     * Implicit retries support
     */
    private boolean canImplicitRetry() {
        return _currentImplicitRetry < MAX_IMPLICIT_RETRIES;
    }

    private void resetImplicitRetry() {
        _currentImplicitRetry = 0;
    }

    private void stopImplicitRetry() {
        if(_implicitRetryTimer != null) {
            _implicitRetryTimer.cancel();
            _implicitRetryTimer = null;
        }
    }

    private void startImplicitRetryTimer(final Runnable retry) {
        _implicitRetryTimer = new MainThreadTimer((Runnable) () -> {
            retry.run();
            _implicitRetryTimer = null;
        });
        _implicitRetryTimer.runAfter(IMPLICIT_RETRY_DELAY);

        // The counter rises when a retry is scheduled, not when it runs, so a retry cancelled by
        // stop still counts.
        _currentImplicitRetry++;
    }
}
