/*
 * Runs the connect screen, which waits for a car or device connection and then sends the user on
 * to the player, the lock screen or the disconnected screen. In onResume it either routes to the
 * genre game or checks the inherited mConnection, then listens for connection state changes until
 * onPause. Each check that finds a usable connection calls next(), which may first ask the user to
 * accept a use disclaimer before goNext() picks the destination. The skip button, a bypass button
 * and a hold-on-logo gesture all call next(true), which lets goNext open the player even without a
 * connection.
 */
package com.pridebex.jalsalin.connect;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.UseDisclaimerController;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.GenreGameModel;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.taste.TasteProfileFacade;
import com.pridebex.jalsalin.utils.IntentUtils;
import com.pridebex.jalsalin.utils.MainThreadTimer;

public class ConnectActivity extends BaseActivity {

    private static final String TAG = ConnectActivity.class.getSimpleName();

    /**
     * Integration id of the connection the lock screen was last opened for. Only goToLockScreen
     * sets it, and every state check resets it to NONE first.
     */
    private Connection.IntegrationId mCurrentLockScreenIntegrationId = Connection.IntegrationId.NONE;

    /**
     * Any connection state change re-runs checkConnectionState, so the screen moves on as soon as
     * a connection appears. Session state changes are ignored here. The ACCOUNT_REQUIRED error
     * opens the account-required dialog, and all other errors are dropped.
     */
    private StateObserver mConnectionStateObserver = new StateObserver() {
        /**
         * Called when there is an {@link Connection} state change
         *
         * @param stateEvent {@link Connection.State}
         */
        @Override
        public void onStateChanged(Connection.State stateEvent) {
            Log.d(TAG, "onStateChanged() : " + stateEvent);
            checkConnectionState();
        }

        /**
         * Called when there is a session state change
         *
         * @param state {@link Connection.SessionState}
         */
        @Override
        public void onSessionStateChanged(Connection.SessionState state) {

        }

        @Override
        public void onError(StateObserver.Error error) {
            if (StateObserver.Error.ACCOUNT_REQUIRED == error) {
                showAccountRequiredModal();
            }
        }

    };

    /**
     * One listener is shared by the options, help and skip buttons; handleButtonClick tells them
     * apart by view identity.
     */
    private View.OnClickListener mOnClickListener = view -> {
        ConnectActivity.this.handleButtonClick(view);
    };

    private UseDisclaimerController mUseDisclaimer;
    private Button mOptionsBtn;
    private Button mHelpBtn;
    private Button mSkipBtn;
    private View mLogo;
    private Button mBypassButton;
    private GestureDetector mGestureDetector;
    /**
     * Wall-clock time in ms of the last double tap on the logo. It stays 0 until the first one, so
     * the 2000 ms hold-to-skip window starts closed.
     */
    private long mLastDoubleTapTime;
    /**
     * Pending hold-to-skip timer. startSkipTimer sets it and only cancelSkipTimer clears it, so it
     * stays non-null after firing until the finger is lifted.
     */
    private MainThreadTimer mSkipTimer;

    public ConnectActivity() {
        super(R.layout.activity_connect);
    }

    private void showAccountRequiredModal() {
        // OK, Cancel and dismissing the dialog all run this same action, so every outcome tags the
        // screen and opens the login gate.
        Runnable runnable = () -> {
            SUIAnalyticsModel.instance().tagScreen("Event Account Required");
            ThumbplayNavigationFacade.goToLoginGate(this);
        };

        new CustomDialog.Builder(getContext())
            .setTitleText(getContext().getString(R.string.account_required_with_message_title))
            .setDescText(getContext().getString(R.string.account_required_with_message_desc))
            .setButtonRedResId(R.string.ok)
            .setButtonRedClickHandler(runnable)
            .setButtonWhiteResId(R.string.cancel)
            .setButtonWhiteClickHandler(runnable)
            .setCancelHandler(runnable)
            .setIsModal(true)
            .build()
            .show();
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onOnCreate()");

        // Setup click listeners
        mOptionsBtn = (Button)findViewById(R.id.options_btn);
        mHelpBtn = (Button)findViewById(R.id.help_btn);
        mSkipBtn = (Button)findViewById(R.id.skip_btn);
        mOptionsBtn.setOnClickListener(mOnClickListener);
        mHelpBtn.setOnClickListener(mOnClickListener);
        mSkipBtn.setOnClickListener(mOnClickListener);
        mLogo = findViewById(R.id.logo);
        mBypassButton = (Button)findViewById(R.id.bypass_btn);

        // Must run after mBypassButton and mLogo are looked up, since it attaches listeners to
        // both.
        initByPass();

        /*
         * If we are embedded, hide the content
         */
        if (mConnection.isEmbedded()) {
            // The content is only hidden here; checkConnectionState treats an embedded connection
            // as established and moves on.
            findViewById(R.id.content_container).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "onStart()");
    }

    @Override
    protected boolean isPlayerScreenOnlyEligible() {
        return false;
    }

    @Override
    protected boolean finishOnConnection() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume()");

        boolean mGoToGameGate = false;
        // A user with no genre preference goes to the genre game first, except on a BMW
        // integration. On that path the connection state is not checked during this resume.
        GenreGameModel mGenreGameModel = new GenreGameModel(TasteProfileFacade.instance(),
                ApplicationManager.instance().user());
        if (!mGenreGameModel.getGenrePreference() && mConnection
                .getIntegrationId() != Connection.IntegrationId.BMW) {
            mGoToGameGate = true;
        }

        if (mGoToGameGate) {
            ThumbplayNavigationFacade.goToGenreGame(this, false);
        } else {
            checkConnectionState();
        }

        // Listening starts on both paths and stops in onPause, so state changes only drive this
        // screen while it is in the foreground.
        startListening();

    }

    /**
     * Embedded, connected and lock-screen connections count as established and lead to
     * next(false). Anything else withdraws a pending disclaimer prompt and pauses playback, so
     * nothing keeps playing without a connection.
     */
    private void checkConnectionState() {
        mCurrentLockScreenIntegrationId = Connection.IntegrationId.NONE;

        if (mConnection.isEmbedded() || mConnection.isConnected() || mConnection
                .isLockScreenConnection()) {
            onConnectionEstablished();
        } else {
            cancelUseDisclaimer();
            /*
             * Not connected at all, so make sure playback is paused.
             */
            if (PlayerManager.instance().getState().isPlaying()) {
                PlayerManager.instance().pause();
            }
        }

        if (!mConnection.isConnected()) {
            mCurrentLockScreenIntegrationId = Connection.IntegrationId.NONE;
        }
    }

    private void onConnectionEstablished() {
        // Passing false means goNext only opens the player when the connection is connected or
        // embedded, unlike the skip paths, which pass true.
        next(false);
    }

    private void startListening() {
        ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
    }

    private void stopListening() {
        if (ConnectionManager.instance() != null) {
            ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d(TAG, "onPause()");

        stopListening();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop()");

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy()");
    }

    /**
     * Views are compared by identity; clicks from any other view do nothing.
     */
    private void handleButtonClick(View v) {

        if (mOptionsBtn == v) {
            SUIAnalyticsModel.instance().tagEvent("Button Options");

            ThumbplayNavigationFacade.goToSettings(this);
        } else if (mHelpBtn == v) {
            SUIAnalyticsModel.instance().tagScreen("Help");
            SUIAnalyticsModel.instance().tagEvent("Button Help");

            IntentUtils.launchInternalBrowser(this, new ClientConfig().getConnectFaqUrl());
        } else if (mSkipBtn == v) {
            // Skip passes true, so the player can open without a connection, as long as
            // authentication is not required.
            next(true);
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * When playback is running or the connection is a lock-screen one, it goes straight to goNext.
     * Otherwise the user must first accept the use disclaimer. While a prompt is open
     * (mUseDisclaimer non-null), further calls do nothing, so repeated state changes never stack
     * prompts.
     */
    private void next(boolean alwaysGoToPlayer) {
        if (PlayerManager.instance().getState().isPlaying()) {
            goNext(alwaysGoToPlayer);
        } else if (mConnection.isLockScreenConnection()) {
            goNext(alwaysGoToPlayer);
        } else if (null == mUseDisclaimer) {

            UseDisclaimerController.ResponseListener listener =
                    new UseDisclaimerController.ResponseListener() {
                        @Override
                        public void onDecline() {
                            Log.d(TAG, "mUseDisclaimer.onDecline()");
                            // Cleared before finishing, so a later next() call could open a fresh
                            // prompt instead of being blocked by the stale one.
                            mUseDisclaimer = null;
                            finish();
                        }

                        @Override
                        public void onAccept() {
                            Log.d(TAG, "mUseDisclaimer.onAccept()");
                            // Continues with the same alwaysGoToPlayer value that was in force
                            // when the prompt was opened.
                            goNext(alwaysGoToPlayer);
                            mUseDisclaimer = null;
                        }
                    };

            Log.d(TAG, "Showing mUseDisclaimer ");
            mUseDisclaimer = new UseDisclaimerController(this, listener);
            mUseDisclaimer.prompt();
        }
    }

    /**
     * Lock-screen connections go to the disconnected screen when the session is ENDED or
     * WAITING_FOR_AUTH, and otherwise to the lock screen. A known Bosch connection never reaches
     * the lock screen from here, and a known SDL connection reaches it only once connected; in
     * those cases the screen simply stays. Other connections open the player only when connected,
     * embedded or forced, and only if authentication is not pending.
     */
    private void goNext(boolean alwaysGoToPlayer) {
        if (mConnection.isLockScreenConnection()) {
            Connection.SessionState state = mConnection.getSessionState();

            if (state == Connection.SessionState.ENDED
                    || state == Connection.SessionState.WAITING_FOR_AUTH) {
                goToDisconnectedScreen();
            } else {
                if (!mConnection.isKnownBoschConnection()) {
                    if (!mConnection.isKnownSdlConnection() || mConnection.isConnected()) {
                        goToLockScreen();
                    }
                }
            }

        } else if (
                (mConnection.isConnected() || mConnection.isEmbedded() || alwaysGoToPlayer)
                        && !mConnection
                        .isNotAuthenticatedButRequired()) {
            goToPlayer(alwaysGoToPlayer);
        }
    }

    private void goToDisconnectedScreen() {
        ThumbplayNavigationFacade.goToDisconnected(this);
    }

    private void goToLockScreen() {
        // The integration id is recorded before navigating, so it reflects the connection the lock
        // screen was opened for.
        mCurrentLockScreenIntegrationId = mConnection.getIntegrationId();
        ThumbplayNavigationFacade.goToLockScreen(this);
    }

    private void goToPlayer(boolean alwaysGoToPlayer) {
        ThumbplayNavigationFacade.goToPlayer(this, alwaysGoToPlayer);
        // Listening stops before finishing, so a late state change cannot call next() again while
        // the screen closes.
        stopListening();
        finish();
    }

    private void cancelUseDisclaimer() {
        if (null != mUseDisclaimer) {
            Log.d(TAG, "mUseDisclaimer.cancel()");

            mUseDisclaimer.cancel();
            mUseDisclaimer = null;
        }
    }

    /**
     * Sets up two skip routes. The bypass button calls next(true) at once. On the logo, a double
     * tap followed by a press held for 3 seconds does the same.
     */
    private void initByPass() {
        mBypassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(true);
            }
        });

        mLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For example, after a double tap at t=10000, a press at t=11500 is within 2000 ms
                // and starts the timer. Releasing it before 3000 ms cancels the timer. The second
                // tap's own ACTION_UP also lands here, but only cancels an absent timer. Once the
                // timer runs, its non-null value keeps this branch open even after 2000 ms.
                if (System.currentTimeMillis() - mLastDoubleTapTime < 2000 || mSkipTimer != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startSkipTimer();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        cancelSkipTimer();
                        return true;
                    }
                    return false;
                } else {
                    // Outside the window, touches go to the gesture detector, which only reacts to
                    // double taps by stamping mLastDoubleTapTime.
                    return mGestureDetector.onTouchEvent(event);
                }

            }
        });

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.d(TAG, "onDoubleTap()");
                mLastDoubleTapTime = System.currentTimeMillis();
                return true;
            }
        });
    }

    private void startSkipTimer() {
        if (mSkipTimer != null) {
            return;
        }
        Log.d(TAG, "start timer");
        mSkipTimer = new MainThreadTimer(new Runnable() {
            @Override
            public void run() {
                next(true);
            }
        });
        // The press must be held for 3000 ms; an ACTION_UP before then cancels the timer and
        // nothing happens.
        mSkipTimer.runAfter(3000);
    }

    private void cancelSkipTimer() {
        if (mSkipTimer != null) {
            Log.d(TAG, "stop timer");
            mSkipTimer.cancel();
        }
        // Cleared even when no timer exists, so after a release a new press only starts a timer
        // again within 2000 ms of a double tap.
        mSkipTimer = null;
    }
}
