/*
 * Keeps at most one displayed alert and at most one parked modal alert, builds alerts from string
 * resources, and routes every show through one private showAlert. A modal alert requested while a
 * non-modal one is up is parked instead of shown. When the displayed alert is dismissed, the
 * shared observer clears it and shows any parked modal. Showing a new alert while a modal is
 * displayed parks that modal, unless the new alert is itself modal, in which case the parked one
 * is dropped.
 */
package com.jalsalin.appinterfaceimpl.alert;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.appinterface.alert.AlertController;

public class AlertControllerImpl implements AlertController {

    private static final String TAG = "AlertControllerImpl";

    private final Context mContext;
    private final Alert.DisplayStrategy.Factory mAlertDisplayStrategyFactory;
    /**
     * The alert this controller last showed and has not yet seen dismissed; null when there is
     * none.
     */
    private Alert mAlert;
    /**
     * A modal alert waiting to be shown once the current alert is dismissed; it holds at most one,
     * and a newer one replaces it.
     */
    private Alert mHiddenModalAlert;
    /**
     * Shared by every built alert; onDismiss clears mAlert only if it is still the dismissed
     * alert, then shows the parked modal, if any.
     */
    private final Alert.Observer mAlertObserver = new Alert.Observer() {
        @Override
        public void onShow(Alert alert) {
            // Do nothing
        }

        @Override
        public void onDismiss(Alert alert) {
            if (mAlert == alert) {
                mAlert = null;
            }

            restoreHiddenModalAlertIfExists();
        }
    };

    public AlertControllerImpl(@NonNull Alert.DisplayStrategy.Factory strategyFactory, @NonNull Context context) {
        mAlertDisplayStrategyFactory = strategyFactory;
        mContext = context;
    }

    @Override
    public Alert showAlert(int messageResourceId) {
        // -1 marks the absent second line; buildAlert adds a second line only for ids above zero.
        return showAlert(messageResourceId, -1, false);
    }

    @Override
    public Alert showAlert(int messageResourceId1, int messageResourceId2) {
        return showAlert(messageResourceId1, messageResourceId2, false);
    }

    @Override
    public Alert showModalAlert(int messageResourceId) {
        return showAlert(messageResourceId, -1, true);
    }

    @Override
    public Alert showModalAlert(int messageResourceId1, int messageResourceId2) {
        return showAlert(messageResourceId1, messageResourceId2, true);
    }

    @Override
    public void dismissAlert(Alert alert) {
        // Both slots are checked, so a parked modal can be cancelled before it is ever shown.
        if (mAlert == alert) {
            dismissAlert();
        }
        if (mHiddenModalAlert == alert) {
            clearHiddenModalAlert();
        }
    }

    private void dismissAlert() {
        if (mAlert != null) {
            // mAlert is cleared before dismiss, so the observer's onDismiss finds it already null
            // and goes straight to restoring a parked modal.
            final Alert alert = mAlert;
            mAlert = null;
            alert.dismiss();
        }
    }

    @Override
    public void dismissNonModalAlert() {
        // A displayed modal alert is left as it is.
        if (mAlert != null && !mAlert.isModal()) {
            final Alert alert = mAlert;
            mAlert = null;
            alert.dismiss();
        }
    }

    private Alert showAlert(int messageResourceId1, int messageResourceId2, boolean isModal) {
        final Alert alert = buildAlert(messageResourceId1, messageResourceId2, isModal);
        showAlert(alert);
        return alert;
    }

    private void showAlert(Alert alert) {
        // Example: a non-modal alert is up and a modal one arrives; the modal is parked and
        // returned unshown, and it appears when the non-modal one is dismissed, by its timer or by
        // a call.
        if (delayNewModalForExistingNonModal(alert)) {
            return;
        }
        dismissForNewAlert();
        // A new modal alert supersedes any parked one, including one that dismissForNewAlert
        // parked a moment earlier.
        if(alert.isModal()) {
            clearHiddenModalAlert();
        }
        mAlert = alert;
        mAlert.show();
    }

    private void dismissForNewAlert() {
        if (mAlert == null) {
            return;
        }
        // A displayed modal is only parked, not dismissed; a non-modal one is dismissed.
        if (!hideCurrentModalIfExists()) {
            // The parked alert is detached while dismissing, because dismiss fires onDismiss,
            // which would otherwise show the parked modal in the middle of showing the new alert;
            // it is put back afterwards.
            final Alert parked = mHiddenModalAlert;
            mHiddenModalAlert = null;
            mAlert.dismiss();
            mHiddenModalAlert = parked;
        }
        mAlert = null;
    }

    /**
     * Strings are read through the context's resources at build time, and each alert gets a fresh
     * display strategy from the factory plus the shared observer.
     */
    private Alert buildAlert(int messageResourceId1, int messageResourceId2, boolean isModal) {
        final AlertImpl.Builder builder = new AlertImpl.Builder()
                .setMessageLine1(mContext.getResources().getString(messageResourceId1))
                .setModal(isModal)
                .setObserver(mAlertObserver)
                .setDisplayStrategy(mAlertDisplayStrategyFactory.create());
        if (messageResourceId2 > 0) {
            builder.setMessageLine2(mContext.getResources().getString(messageResourceId2));
        }
        return builder.build();
    }

    private void restoreHiddenModalAlertIfExists() {
        if (null != mHiddenModalAlert) {
            // When the dismissed alert was the current one, mAlert is already null here, so the
            // parked modal passes the delay check and is shown at once.
            showAlert(mHiddenModalAlert);
            mHiddenModalAlert = null;
        }
    }

    private void clearHiddenModalAlert() {
        mHiddenModalAlert = null;
    }

    private boolean hideCurrentModalIfExists() {
        if (mAlert != null && mAlert.isModal()) {
            mHiddenModalAlert = mAlert;
            return true;
        }
        return false;
    }

    /**
     * Returns true when the new alert was parked instead of shown; any modal parked earlier is
     * overwritten.
     */
    private boolean delayNewModalForExistingNonModal(Alert newAlert) {
        final boolean isNewModal = newAlert != null && newAlert.isModal();
        final boolean isExistingNonModal = mAlert != null && !mAlert.isModal();
        if (isNewModal && isExistingNonModal) {
            mHiddenModalAlert = newAlert;
            return true;
        }
        return false;
    }
}
