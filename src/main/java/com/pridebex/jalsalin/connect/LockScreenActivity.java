/*
 * Shows a lock screen while a connection is active and keeps it in step with that connection. On
 * resume it applies the current connection and session state, then subscribes an observer that
 * reapplies them on each change; pause unsubscribes. Connection states drive the connected
 * display, the logo, permission checks and an informational dialog, gated by mShowModal so each
 * arming shows at most one dialog. Session states either close the screen, optionally with
 * RESULT_CODE_LAUNCH_DISCONNECTED, or show a chain of dialogs for a detected known integration
 * that can lead to the Bluetooth connections screen.
 */
package com.pridebex.jalsalin.connect;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

public class LockScreenActivity extends BaseActivity {

    private static final String TAG = LockScreenActivity.class.getCanonicalName();
    private TextView mConnectedToText;
    private ImageView mLogoImage;
    private Button mDisconnectButton;
    private CustomDialog mKnownIntegrationDialog;
    /**
     * Arms showModal(int,int,boolean). It is set true on create, on each connection-state event
     * and on a multiple-Bluetooth error, and cleared after one dialog is shown and when the screen
     * finishes.
     */
    private boolean mShowModal;

    public LockScreenActivity() {
        super(R.layout.activity_lock_screen);
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {

        mConnectedToText = (TextView) findViewById(R.id.textView2);
        mLogoImage = (ImageView) findViewById(R.id.logo_img);
        mDisconnectButton = (Button) findViewById(R.id.disconnect_btn);
        mDisconnectButton.setOnClickListener(mOnClickListener);

        mShowModal = true;
    }

    /**
     * Returns false to the base class's finish-on-connection hook, since this screen itself
     * displays the connected state.
     */
    @Override
    protected boolean finishOnConnection() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Current states are applied before subscribing, so the screen reflects the connection
        // even if no change event follows.
        checkConnectionState(mConnection.getConnectionState());
        checkSessionState(mConnection.getSessionState());
        ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // For a lock-screen connection the back press is consumed: a dialog naming the connection
        // appears only while connected, and otherwise the press does nothing.
        if (mConnection.isLockScreenConnection()) {
            if (mConnection.isConnected()) {

                String title = String.format(getResources().
                                getString(R.string.screen_locked_while_connected_format),
                        mConnection.getDisplayName());

                new CustomDialog.Builder(getContext())
                        .setDescText(title)
                        .build()
                        .show();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Acts only while connected, and a missing login takes precedence: the explicit-content
     * handler runs only for a logged-in user.
     */
    private void verifyPermissions() {

        boolean loggedIn = ApplicationManager.instance().user().isLoggedIn();
        boolean explicitContentOn = ApplicationManager.instance().user().isExplicitContentOn();

        if (mConnection.isConnected()) {
            if (!loggedIn) {
                mConnection.handleNotLoggedIn(this);
            } else if (!explicitContentOn) {
                mConnection.handleExplicitContentOff(this);
            }
        }
    }

    /**
     * Maps integration ids to title/message resource pairs. Ids outside the listed cases leave
     * both at 0, and a 0 message means no dialog is shown.
     */
    private void showModal() {
        int title = 0;
        int message = 0;
        switch (mConnection.getIntegrationId()) {
            case FORDSYNC:
                title = R.string.growl_sync_applink_connected_title;
                message = R.string.growl_sync_applink_connected_desc;
                break;
            case JVC:
            case JVC_2:
            case DTS:
            case QUALCOMM:
            case KENWOOD:
            case KENWOOD_2:
                title = R.string.growl_ihrcp_connected_title;
                message = R.string.growl_ihrcp_connected_desc;
                break;
            case NISSAN:
            case ALPINE:
            case CHRYSLER:
                title = R.string.growl_nissan_airbiquity_connected_title;
                message = R.string.growl_nissan_airbiquity_connected_desc;
                break;
            case PIONEER:
                title = R.string.growl_pioneer_appradio_connected_title;
                message = R.string.growl_pioneer_appradio_connected_desc;
                break;
            default:
                title = 0;
                message = 0;
                break;
        }
        if (message != 0)
            showModal(title, message, false);
    }

    /**
     * Show pop-up info who we are connected to
     * @param title header string identifier
     * @param message message string identifier
     * @param isError if modal concerning error
     */
    private void showModal(int title, int message, boolean isError) {
        // Does nothing unless armed and disarms after showing, so repeated calls before the next
        // state event show a single dialog.
        if (mShowModal) {
            if (isError) {
                new CustomDialog.Builder(getContext())
                        .setTitleText(getString(title))
                        .setDescText(getString(message))
                        .setButtonWhiteResId(R.string.ok)
                        .build()
                        .show();
            } else {
                // This title gets special handling: the message argument is not used, and the
                // description resource is formatted with the connection's display name, or with an
                // empty string when not connected.
                if (title == R.string.growl_ihrcp_connected_title) {
                    String description = getString(R.string.growl_ihrcp_connected_desc);

                    String carName = "";
                    if (mConnection.isConnected())
                        carName = mConnection.getDisplayName();

                    description = String.format(description, carName);
                    new CustomDialog.Builder(getContext())
                            .setTitleText(getString(R.string.growl_ihrcp_connected_title))
                            .setDescText(description)
                            .build()
                            .show();
                } else {
                    new CustomDialog.Builder(getContext())
                            .setTitleText(getString(title))
                            .setDescText(getString(message))
                            .build()
                            .show();
                }
            }
            mShowModal = false;
        }
    }

    private void showIntegrationDetectedModal() {

        // Pressing this dialog's cancel-labelled button opens the car connections dialog rather
        // than just closing.
        Runnable carConnectionsHandler = new Runnable() {
            @Override
            public void run() {
                showCarConnectionsModal();
            }
        };

        final String title = String.format(getString(R.string.integration_detected_format_title),
                                                mConnection.getDisplayName());
        final String description = getString(R.string.integration_detected_format_desc);

        // Kept so the STARTED or IDLE session states know a dialog of this kind was shown; the
        // dismissal itself goes through CustomDialog's static call.
        mKnownIntegrationDialog = new CustomDialog.Builder(getContext())
                .setTitleText(title)
                .setDescText(description)
                .setButtonWhiteResId(R.string.cancel)
                .setButtonWhiteClickHandler(carConnectionsHandler)
                .setIsModal(true)
                .build();

        mKnownIntegrationDialog.show();
    }

    /**
     * Second step of the known-integration flow. The description is formatted with the
     * connection's display name and its known Bluetooth name, and OK leads to the Bluetooth
     * connections screen.
     */
    private void showCarConnectionsModal() {

        Runnable bluetoothHandler = new Runnable() {
            @Override
            public void run() {
                ThumbplayNavigationFacade.goToBluetoothConnections(LockScreenActivity.this);
            }
        };

        final String title = getString(R.string.car_connections_format_title);
        final String description = String.format(getString(R.string.car_connections_format_desc),
                                    mConnection.getDisplayName(),
                                    mConnection.getCurrentKnownIntegrationBluetoothName());

        new CustomDialog.Builder(getContext())
                .setTitleText(title)
                .setDescText(description)
                .setButtonWhiteResId(R.string.ok_button_label)
                .setButtonWhiteClickHandler(bluetoothHandler)
                .setIsModal(true)
                .build()
                .show();
    }

    /**
     * CONNECTED shows the lock screen only for a lock-screen connection and otherwise closes
     * without a result. DISCONNECTED closes unless the session is KNOWN, which leaves the
     * known-integration flow on screen. Other states change nothing.
     */
    private void checkConnectionState(Connection.State state) {
        switch (state) {
            case CONNECTED:
                if (mConnection.isLockScreenConnection()) {
                    updateDisplay();
                    mConnectedToText.setText(R.string.connected_to);
                    showModal();
                    setLogo();
                    verifyPermissions();
                } else {
                    finish(null);
                }
                break;
            case DISCONNECTED:
                if (mConnection.getSessionState() != Connection.SessionState.KNOWN)
                    finish(null);
                break;
            default:

                break;

        }
    }

    /**
     * Hides the container for one integration id only; other integrations keep the default layout.
     */
    private void updateDisplay() {
        if (mConnection.getIntegrationId() == Connection.IntegrationId.BMW) {
            findViewById(R.id.container).setVisibility(View.GONE);
        }
    }


    /**
     * ENDED and WAITING_FOR_AUTH close with the disconnected result, and STARTED and IDLE drop any
     * known-integration dialog. KNOWN closes SDL connections and otherwise shows the connected
     * state plus the detected-integration dialog. Any other state closes without a result.
     */
    private void checkSessionState(Connection.SessionState state) {
        switch (state) {
            case ENDED:
                finish(RESULT_CODE_LAUNCH_DISCONNECTED);
                break;
            case WAITING_FOR_AUTH:
                finish(RESULT_CODE_LAUNCH_DISCONNECTED);
                break;
            case STARTED:
            case IDLE:
                if (mKnownIntegrationDialog != null)
                    CustomDialog.dismissForcibly();
                mKnownIntegrationDialog = null;
                break;
            case KNOWN:
                if (mConnection.isSDL()) {
                    finish();
                } else {
                    mConnectedToText.setText(R.string.connected_to);
                    setLogo();
                    verifyPermissions();

                    showIntegrationDetectedModal();
                }
                break;
            default:
                finish(null);
                break;
        }
    }


    /**
     * A null reason leaves the result untouched. Disarming and unsubscribing before finishing
     * keeps late observer events from showing dialogs or re-running state handling on a closing
     * screen.
     */
    private void finish(Integer reason) {
        if(reason != null) {
            setResult(reason);
        }

        mShowModal = false;
        ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
        CustomDialog.dismiss();
        finish();
    }


    /**
     * Only the disconnect button is handled: the session is ended first, then the screen closes
     * with RESULT_CODE_LAUNCH_DISCONNECTED.
     */
    private void handleButtonClick(View v) {
        if(mDisconnectButton == v) {
            Log.d(TAG, "_disconnectButton called, calling ConnectionManager's disconnect");
            mConnection.endSession();
            finish(RESULT_CODE_LAUNCH_DISCONNECTED);
        }
    }

    private StateObserver mConnectionStateObserver = new StateObserver() {

        @Override
        public void onStateChanged(Connection.State state) {
            // Each connection-state event re-arms the info dialog before handling the new state.
            mShowModal = true;
            checkConnectionState(state);
        }

        @Override
        public void onSessionStateChanged(Connection.SessionState state) {
            checkSessionState(state);
        }

        @Override
        public void onError(StateObserver.Error error) {
            // Only the multiple-Bluetooth-connection error is shown, as an error dialog with an OK
            // button. It re-arms first so the dialog appears even after an earlier one was shown.
            if (StateObserver.Error.MULTIPLE_BT_CONNECTION == error) {
                mShowModal = true;
                showModal(R.string.growl_car_bluetooth_err_title,
                        R.string.growl_car_bluetooth_err_desc, true);
            }
        }
    };


    /**
     * Stores the layout that refresh() inflates.
     */
    public void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /**
     * Rebuilds the screen from mLayoutResId. The view references and click listener must be looked
     * up again on the new layout, and onResume then reapplies the current states and subscribes
     * the observer.
     */
    public void refresh() {
        mRootContainer.invalidate();

        setContentView(mLayoutResId);
        initView();

        mConnectedToText = (TextView) findViewById(R.id.textView2);
        mLogoImage = (ImageView) findViewById(R.id.logo_img);
        mDisconnectButton = (Button) findViewById(R.id.disconnect_btn);
        mDisconnectButton.setOnClickListener(mOnClickListener);
        onResume();
    }
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleButtonClick(v);
        }
    };

    /**
     * Sets the connection's logo once the image view has been laid out
      */
    private void setLogo() {
        // The listener removes itself on the first layout pass, so the logo is set once, when the
        // image view has its size.
        mLogoImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLogoImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mConnection.setLockScreenLogo(mLogoImage);
            }
        });
    }
}
