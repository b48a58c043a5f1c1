/*
 * Holds a connection-related screen that reacts to the inherited mConnection each time it resumes
 * and on every connection or session change while resumed. With no integration it finishes with a
 * result code chosen by the "next_action" intent extra, so the screen that opened it can launch
 * the login gate or settings. Otherwise it hides the logo for CARDOCK, moves to the lock screen or
 * the disconnected screen, or shows the connection's lock-screen logo. Back and reconnect both
 * return to the connect screen.
 */
package com.pridebex.jalsalin.connect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.jalsalin.threading.CTHandler;

public class DisconnectActivity extends BaseActivity {

    private static final String TAG = DisconnectActivity.class.getSimpleName();

    /**
     * Intent extra key read by next(). A value of 1 asks for the login gate and 2 for settings; a
     * missing extra defaults to -1, and then next() leaves the activity open.
     */
    public static final String INTENT_EXTRA_NEXT_ACTION = "next_action";
    public static final int INTENT_EXTRA_LOGIN = 1;
    public static final int INTENT_EXTRA_OPTIONS = 2;

    /**
     * Connection and session changes both re-run the full check; errors are ignored on this
     * screen.
     */
    private StateObserver mConnectionStateObserver = new StateObserver() {
        @Override
        public void onStateChanged(Connection.State stateEvent) {
            checkConnectionState();
        }

        @Override
        public void onSessionStateChanged(Connection.SessionState state) {
            checkConnectionState();
        }

        @Override
        public void onError(StateObserver.Error error) {
        }

    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DisconnectActivity.this.handleButtonClick(v);
        }
    };

    private ImageView mLogoImage;
    private Button mReconnectButton;

    public DisconnectActivity() {
        super(R.layout.activity_disconnect);
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {

        // Setup click listeners
        mLogoImage = (ImageView)findViewById(R.id.logo_img);
        mReconnectButton = (Button)findViewById(R.id.reconnect_btn);
        mReconnectButton.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the check once against the current state before subscribing, so changes that
        // happened while paused are not missed.
        checkConnectionState();

        ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (ConnectionManager.instance() != null) {
            ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
        }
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
        // Back navigates to the connect screen instead of closing this activity.
        ThumbplayNavigationFacade.goToConnect(this);
    }

    private void handleButtonClick(View v) {

        if(mReconnectButton == v) {
            ThumbplayNavigationFacade.goToConnect(this);
        }

    }

    private void checkConnectionState() {
        if (mConnection.getIntegrationId() == Connection.IntegrationId.NONE) {
            // next() is posted through CTHandler instead of being called directly. The checks
            // below still run in this same call.
            CTHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            });
        }

        // These branches are exclusive: only the first matching case acts, and the logo is handed
        // to the connection only when none of the others apply.
        if (mConnection.getIntegrationId() == Connection.IntegrationId.CARDOCK) {
            /*
             * CARDOCK hides the logo
             */

            mLogoImage.setVisibility(View.INVISIBLE);

        } else if (mConnection.isLockScreenConnection()) {
            ThumbplayNavigationFacade.goToLockScreen(this);
        } else if (mConnection.getSessionState() == Connection.SessionState.ENDED ||
                mConnection.getSessionState() == Connection.SessionState.WAITING_FOR_AUTH) {
            // No active session, show the disconnected screen
            ThumbplayNavigationFacade.goToDisconnected(this);
        } else {
            mConnection.setLockScreenLogo(mLogoImage);
        }
    }

    private void next() {
        // Maps the requested action to a result code and finishes. For example, next_action=2 sets
        // RESULT_CODE_LAUNCH_OPTIONS, while any other value leaves the activity open.
        int option = getIntent().getIntExtra(INTENT_EXTRA_NEXT_ACTION, -1);
        if (option == INTENT_EXTRA_LOGIN) {
            Log.d(TAG, "next(): goToLoginGate()");
            setResult(RESULT_CODE_LAUNCH_LOGINGATE);
            finish();

        } else if (option == INTENT_EXTRA_OPTIONS) {
            Log.d(TAG, "next(): goToSettings()");
            setResult(RESULT_CODE_LAUNCH_OPTIONS);
            finish();
        }
    }
}
