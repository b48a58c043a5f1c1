/*
 * An alert whose fields are fixed by its Builder and whose display is handed to a DisplayStrategy.
 * show passes the alert to the strategy, starts an eight-second auto-dismiss timer for non-modal
 * alerts, then notifies the observer. dismiss asks the strategy to remove the alert, cancels any
 * timer and notifies the observer. A strategy must be set before either call.
 */
package com.jalsalin.appinterfaceimpl.alert;

import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.utils.MainThreadTimer;

class AlertImpl implements Alert {
    /**
     * 8 * 1000 = 8000 ms, the time a non-modal alert stays up before its timer dismisses it.
     */
    public static final long ALERT_SHOW_TIME_MILLIS = 8 * 1000;

    private final String mMessageLine1;
    private final String mMessageLine2;
    private final boolean mIsModal;
    private final Observer mObserver;
    private final DisplayStrategy mDisplayStrategy;

    /**
     * Set only while a non-modal alert is shown; modal alerts never get a timer.
     */
    private MainThreadTimer mTimer;

    private AlertImpl(Builder builder) {
        mMessageLine1 = builder.mMessageLine1;
        mMessageLine2 = builder.mMessageLine2;
        mIsModal = builder.mIsModal;
        mObserver = builder.mObserver;
        mDisplayStrategy = builder.mDisplayStrategy;
    }

    @Override
    public String getMessageLine1() {
        return mMessageLine1;
    }

    @Override
    public String getMessageLine2() {
        return mMessageLine2;
    }

    @Override
    public boolean isModal() {
        return mIsModal;
    }

    @Override
    public void show() {
        if (mDisplayStrategy == null) {
            throw new IllegalStateException("Cannot show without DisplayStrategy");
        }
        // Only a non-modal alert shown again before dismissal hits this check, since modal alerts
        // leave mTimer null.
        if (mTimer != null) {
            throw new RuntimeException("Cannot show alert twice");
        }
        mDisplayStrategy.showAlert(this);
        if (!mIsModal) {
            mTimer = new MainThreadTimer(new Runnable() {
                @Override
                public void run() {
                    // Runs the full dismiss, so the observer learns of timed dismissals the same
                    // way as explicit ones.
                    dismiss();
                }
            });
            mTimer.runAfter(ALERT_SHOW_TIME_MILLIS);
        }

        if (mObserver != null) {
            mObserver.onShow(this);
        }
    }

    @Override
    public void dismiss() {
        if (mDisplayStrategy == null) {
            throw new IllegalStateException("Cannot dismiss without DisplayStrategy");
        }
        mDisplayStrategy.dismissAlert(this);
        // Cancelling stops a pending timer from dismissing again later; nulling lets the alert be
        // shown once more.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mObserver != null) {
            mObserver.onDismiss(this);
        }
    }

    /**
     * Unset fields stay null or false, meaning no second line, non-modal and no observer; without
     * a display strategy, show and dismiss throw.
     */
    public static class Builder {
        private String mMessageLine1;
        private String mMessageLine2;
        private boolean mIsModal;
        private Observer mObserver;
        private DisplayStrategy mDisplayStrategy;

        public Builder setMessageLine1(String messageLine1) {
            mMessageLine1 = messageLine1;
            return this;
        }

        public Builder setMessageLine2(String messageLine2) {
            mMessageLine2 = messageLine2;
            return this;
        }

        public Builder setModal(boolean isModal) {
            mIsModal = isModal;
            return this;
        }

        public Builder setObserver(Observer observer) {
            mObserver = observer;
            return this;
        }

        public Builder setDisplayStrategy(DisplayStrategy displayStrategy) {
            mDisplayStrategy = displayStrategy;
            return this;
        }

        public AlertImpl build() {
            return new AlertImpl(this);
        }
    }
}
