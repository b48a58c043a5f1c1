/*
 * Runs an action only when a subclass condition holds; otherwise it asks the user and, on
 * confirmation, picks a route to the subclass's destination based on how the phone is connected.
 * Control flows from execute to promptAction to checkSafe. checkSafe then goes straight to the
 * destination, asks for the parking brake, asks the user to park, or asks for a disconnect first.
 * Subclasses supply canExecuteNow and goToDestination. The deferred task never runs from any
 * prompt path; only execute runs it.
 */
package com.pridebex.jalsalin.connect.safe;

import android.content.Context;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.player.PlayerManager;

public abstract class SafeAccessTask {

    abstract protected boolean canExecuteNow();

    abstract protected void goToDestination();

    protected Context mContext;

    private Runnable mTask;

    private CharSequence mTitleText;
    private CharSequence mPromptActionText;

    private int mYesButtonResId;
    private int mDisconnectIntentExtra;

    /**
     * titleResourceId and messageResourceId hold already-resolved text and may be null.
     * yesResourceId is a string resource id for the confirm button. disconnectIntentExtra is
     * forwarded to the disconnect screen.
     */
    public SafeAccessTask(final Context context,
            final Runnable task,
            final CharSequence titleResourceId,
            final CharSequence messageResourceId,
            final int yesResourceId,
            final int disconnectIntentExtra) {

        mContext = context;
        mTask = task;
        mTitleText = titleResourceId;
        mPromptActionText = messageResourceId;
        mYesButtonResId = yesResourceId;
        mDisconnectIntentExtra = disconnectIntentExtra;
    }

    public boolean execute() {
        if (canExecuteNow()) {
            // A null task still counts as success, so execute can serve as a plain condition
            // check.
            if (mTask != null) {
                mTask.run();
            }
            return true;
        } else {
            promptAction();
            return false;
        }
    }

    /*
     * Present a dialog asking the user to take the action that allows the task.
     */
    private void promptAction() {
        // Null text is passed to the builder unchanged.
        final String title = mTitleText != null ? mTitleText.toString() : null;
        final String body = mPromptActionText != null ? mPromptActionText.toString() : null;
        final Runnable onYes = new Runnable() {
            @Override
            public void run() {
                checkSafe();
            }
        };

        // The cancel button gets no handler here, so declining only dismisses the dialog.
        new CustomDialog.Builder(mContext)
                .setTitleText(title)
                .setDescText(body)
                .setButtonRedResId(mYesButtonResId)
                .setButtonRedClickHandler(onYes)
                .setButtonWhiteResId(R.string.cancel)
                .build()
                .show();
    }

    private void checkSafe() {

        final ConnectionFacade connectionFacade = new ConnectionFacade();
        // Embedded connections check only the driving state. The parking-brake dialog has just an
        // OK button with no handler, so while driving nothing proceeds and the user must retry.
        if (connectionFacade.isEmbedded()) {
            if (ConnectApplication.instance().getDrivingModeProvider().isDriving()) {
                promptParkingBrake();
            } else {
                goToDestination();
            }
        }else {
            // Reaching one of the listed lock-screen integrations is treated as a broken state and
            // throws. Audio-only links ask the user to park, CARDOCK, PIONEER and BOSCH require a
            // disconnect, and anything unlisted goes straight to the destination.
            switch (connectionFacade.getIntegrationId()) {
                case JVC:
                case JVC_2:
                case KENWOOD:
                case KENWOOD_2:
                case DTS:
                case NISSAN:
                case NISSAN_2:
                case CHRYSLER:
                case QUALCOMM:
                case ALPINE:
                case FORDSYNC:
                case SOCKET_FOR_TESTING:
                    throw new IllegalStateException("Invalid state: lock screen integration should not come here");
                case A2DP:
                case A2DP_DATA:
                case AUX:
                    promptPark();
                    break;
                case CARDOCK:
                case PIONEER:
                case BOSCH:
                    promptDisconnect();
                    break;
                default:
                    goToDestination();
                    break;
            }
        }

    }

    /*
     * Ask the user to park before continuing.
     */
    private void promptPark() {
        final Runnable onOkay = new Runnable() {
            @Override
            public void run() {
                onParkConfirm();
            }
        };
        final String description = mContext.getString(R.string.park_to_continue);
        new CustomDialog.Builder(mContext)
                .setDescText(description)
                .setButtonRedResId(R.string.ok)
                .setButtonRedClickHandler(onOkay)
                .setButtonWhiteResId(R.string.cancel)
                .build()
                .show();
    }

    private void promptParkingBrake() {
        final String description = mContext.getString(R.string.engage_parking_brake_to_login);
        new CustomDialog.Builder(mContext)
                .setDescText(description)
                .setButtonRedResId(R.string.ok)
                .build()
                .show();
    }

    /*
     * Prompt to disconnect from head unit.
     */
    private void promptDisconnect() {
        final Runnable onOkay = new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        };
        final String description = mContext.getString(R.string.disconnect_to_continue);
        new CustomDialog.Builder(mContext)
                .setDescText(description)
                .setButtonRedResId(R.string.ok)
                .setButtonRedClickHandler(onOkay)
                .setButtonWhiteResId(R.string.cancel)
                .build()
                .show();
    }

    /*
     * Disconnect from the head unit, chosen by the integration's ordinal.
     */
    private void disconnect() {
        final ConnectionFacade connectionFacade = new ConnectionFacade();
        // The choice is made by enum position, not name. Ordinals 1 to 5, 7 and 25 go through the
        // disconnect screen, ordinal 0 goes straight to the destination, and every other ordinal
        // throws. Only CARDOCK, PIONEER and BOSCH reach this method, via promptDisconnect.
        switch (connectionFacade.getIntegrationId().ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 25:
                goToDisconnect();
                break;
            case 0:
                goToDestination();
                break;
            default:
                throw new IllegalStateException("Invalid state: lock screen integration should not come here");
        }
    }

    /*
     * User has chosen park on prompt.
     */
    private void onParkConfirm() {
        // The connection is released first, and only then does the destination open.
        PlayerActivity.disconnectForSafeAccess();
        goToDestination();
    }

    private void goToDisconnect() {
        // make sure playing stops
        if (PlayerManager.instance().getState().isPlaying()) {
            PlayerManager.instance().pause();
        }

        // The subclass's extra is passed along so the disconnect screen receives it.
        PlayerActivity.disconnectForSafeAccess();
        ThumbplayNavigationFacade.goToDisconnect(mContext, mDisconnectIntentExtra);
    }

}
