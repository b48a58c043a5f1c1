/*
 * Shows the screen for a connection that is still connected but has no usable session, with
 * reconnect, options and help buttons. It stays only while the inherited mConnection is connected
 * and its session is ENDED or WAITING_FOR_AUTH. It checks those states on resume and on every
 * observer callback, and finishes once either no longer holds. Connection errors show dialogs, and
 * back presses are ignored.
 */
package com.pridebex.jalsalin.connect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.utils.IntentUtils;

public class DisconnectedActivity extends BaseActivity {

    private static final String TAG = DisconnectedActivity.class.getCanonicalName();

    /**
     * Connection and session changes go to the checks that may close the screen. Errors go to
     * showModal.
     */
    private StateObserver mConnectionStateObserver = new StateObserver() {
        @Override
        public void onStateChanged(Connection.State stateEvent) {
            checkConnectionState(stateEvent);
        }

        @Override
        public void onSessionStateChanged(Connection.SessionState state) {
            checkSessionState(state);
        }

        @Override
        public void onError(StateObserver.Error error) {
            showModal(error);
        }

    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DisconnectedActivity.this.handleButtonClick(v);
        }
    };

    private Connection             mConnDelegate;
    private ImageView              mLogoImage;
    private Button                 mOptionsBtn;
    private Button                 mHelpBtn;
    private Button                 mReconnectButton;

    public DisconnectedActivity() {
        super(R.layout.activity_disconnected);
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {

        // Setup click listeners
        mLogoImage = (ImageView)findViewById(R.id.logo_img);
        mOptionsBtn = (Button)findViewById(R.id.options_btn);
        mOptionsBtn.setOnClickListener(mOnClickListener);
        mHelpBtn = (Button)findViewById(R.id.help_btn);
        mHelpBtn.setOnClickListener(mOnClickListener);
        mReconnectButton = (Button)findViewById(R.id.reconnect_btn);
        mReconnectButton.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a connected connection keeps this screen; otherwise it finishes straight away.
        if(mConnection.isConnected()) {
            mConnection.setLockScreenLogo(mLogoImage);
            // Either check may call finish() here. The subscription below is still added and is
            // then removed in onPause.
            checkConnectionState(mConnection.getConnectionState());
            checkSessionState(mConnection.getSessionState());
            ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
        } else {
            finish();
        }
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

    /**
     * Empty on purpose in effect: back does nothing, so the user leaves through reconnect, options
     * or a state change.
     */
    @Override
    public void onBackPressed() {
    }

    private void checkConnectionState(Connection.State state) {
        // Only DISCONNECTED closes the screen; every other connection state is ignored.
        switch(state) {
            case DISCONNECTED:
                    ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
                finish();
                break;
        }
    }

    private void checkSessionState(Connection.SessionState state) {
        // The screen stays only for ENDED or WAITING_FOR_AUTH. Any other session state means a
        // session exists, so it unsubscribes and finishes.
        switch(state) {
            case ENDED:
            case WAITING_FOR_AUTH:
                break;
            default:
                ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
                finish();
                break;
        }
    }

    private void handleButtonClick(View v) {

        if(mReconnectButton == v) {
            // startSession() reports whether a session started. On false the screen stays, so the
            // user can retry.
            if (mConnection.startSession()){          //only finish if session starts
                ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
                finish();
            }
        } else if(mOptionsBtn == v) {
            ThumbplayNavigationFacade.goToSettings(this);
        } else if(mHelpBtn == v) {
            SUIAnalyticsModel.instance().tagScreen("Options Help");
            IntentUtils.launchInternalBrowser(this, new ClientConfig().getConnectFaqUrl());
        }
    }

    private void showModal(StateObserver.Error error) {

        // MULTIPLE_BT_CONNECTION shows an informational dialog whose single OK button has no
        // handler. ACCOUNT_REQUIRED leads to the login gate, and any other error is only logged.
        switch (error) {
            case MULTIPLE_BT_CONNECTION:
                new CustomDialog.Builder(getContext())
                                .setTitleText(getString(R.string.growl_car_bluetooth_err_title))
                                .setDescText(getString(R.string.growl_car_bluetooth_err_desc))
                                .setButtonWhiteResId(R.string.ok)
                                .build()
                                .show();
                break;
            case ACCOUNT_REQUIRED:
                showAccountRequiredModal();
                break;
            default:
                Log.d(TAG, "Ignoring unknown connection error : " + error);
                break;
        }
    }

    private void showAccountRequiredModal() {
        // OK, Cancel and dismissing the modal all run this action, so every outcome tags the
        // screen and opens the login gate.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SUIAnalyticsModel.instance().tagScreen("Event Account Required");
                ThumbplayNavigationFacade.goToLoginGate(DisconnectedActivity.this);
            }
        };

        new CustomDialog.Builder(getContext())
            .setTitleText(getString(R.string.account_required_with_message_title))
            .setDescText(getString(R.string.account_required_with_message_desc))
            .setButtonRedResId(R.string.ok)
            .setButtonRedClickHandler(runnable)
            .setButtonWhiteResId(R.string.cancel)
            .setButtonWhiteClickHandler(runnable)
            .setCancelHandler(runnable)
            .setIsModal(true)
            .build()
            .show();
    }
}
