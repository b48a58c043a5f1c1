/*
 * Gate screen with "maybe later", log-in and sign-up buttons that also moves on by itself once a
 * matching connection is up. Button visibility is first set after the button container's first
 * global layout, which also marks the layout ready. From then on, every resume and every
 * connection state or session change re-runs the display update and the connect check. The
 * connection observer is subscribed in onResume and unsubscribed in onPause, so it only reacts
 * while the screen is in front. Log-in and sign-up are refused with a dialog while driving, unless
 * the driving mode is location-based.
 */
package com.pridebex.jalsalin.connect.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.model.GenreGameModel;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.taste.TasteProfileFacade;

public class LoginGateActivity extends LoginBaseActivity {
    public static final String FLAG_SHOW_BACK_AND_CLOSE_BUTTONS = "showB&CBtn";
    LinearLayout mButtonContainer;
    private View mMaybeLaterBtn;
    private View mLoginBtn;
    private View mSignUpBtn;
    /**
     * False until the first global layout; until then onResume leaves the check to the layout
     * listener.
     */
    private boolean mIsLayoutReady;

    public LoginGateActivity() {
        super(R.layout.activity_login_gate);
    }

    /**
     * A subclass layout must contain the container, maybe_later_btn, login_btn and signup_btn ids,
     * since onOnCreate calls methods on each view it finds.
     */
    public LoginGateActivity(final int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onOnCreate(final Bundle savedInstanceState) {
        mIsLayoutReady = false;
        mButtonContainer = (LinearLayout) findViewById(R.id.container);
        mMaybeLaterBtn = findViewById(R.id.maybe_later_btn);
        mLoginBtn = findViewById(R.id.login_btn);
        mSignUpBtn = findViewById(R.id.signup_btn);

        mMaybeLaterBtn.setOnClickListener(mOnClickListener);
        mLoginBtn.setOnClickListener(mOnClickListener);
        mSignUpBtn.setOnClickListener(mOnClickListener);

        mButtonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                    // The listener removes itself first, so the display update and the ready flag
                    // run only on the first layout pass.
                    mButtonContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateDisplay();
                mIsLayoutReady = true;
            }
        });
    }

    @Override
    protected boolean finishOnConnection() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first layout the check is skipped, but the observer is still subscribed
        // below, so a state change can call checkConnectionState() before the listener has run.
        if (mIsLayoutReady) {
            checkConnectionState();
        }

        ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
    }

    private void checkConnectionState() {
        updateDisplay();
        // advanceToConnect() may call next(), which finishes this screen.
        advanceToConnect();
    }

    protected void updateDisplay() {
        if (shouldHideMayBeLaterButton()) {
            mMaybeLaterBtn.setVisibility(View.GONE);
        } else {
            mMaybeLaterBtn.setVisibility(View.VISIBLE);
        }
        mButtonContainer.invalidate();
    }

    private boolean shouldHideMayBeLaterButton() {
        // The button is hidden for a NISSAN integration, or when the current known integration is
        // FORDSYNC; every other case shows it.
        if (mConnection.getIntegrationId() == Connection.IntegrationId.NISSAN) {
            return true;
        }
        return (mConnection.getCurrentKnownIntegrationId() == Connection.IntegrationId.FORDSYNC);
    }

    private void advanceToConnect() {
        if (mConnection.isConnected()) {
            // Advances only when connected and the connection is IHRCP or the integration is BMW;
            // any other connected state keeps the gate open.
            if (mConnection.isIHRCPConnection() || mConnection.getIntegrationId() == Connection.IntegrationId.BMW) {
                next();
            }
        }
    }

    protected void handleButtonClick(final View v) {
        if (mMaybeLaterBtn == v) {
            SUIAnalyticsModel.instance().tagEvent("Button Maybe Later");
            GenreGameModel genreGameModel = new GenreGameModel(TasteProfileFacade.instance(), ApplicationManager.instance().user());
            // Without a stored genre preference the user goes to the genre game and this screen
            // finishes without next(), so no result or navigation from next() happens.
            if (!genreGameModel.getGenrePreference()) {
                ThumbplayNavigationFacade.goToGenreGame(this, false);
                finish();
            } else {
                next();
            }
        } else if (mLoginBtn == v || mSignUpBtn == v) {
            // Example: driving with a location-based mode still allows log-in; driving with a
            // non-location-based mode shows the parking-brake dialog instead.
            if (mDrivingModeProvider.isLbsBased() || !mDrivingModeProvider.isDriving()) {
                if (mLoginBtn == v) {
                    SUIAnalyticsModel.instance().tagEvent("Button Log In");
                    goToLogin();
                } else if (mSignUpBtn == v) {
                    SUIAnalyticsModel.instance().tagEvent("Button Sign Up");
                    goToRegister();
                }
            } else {
                new CustomDialog.Builder(getContext())
                        .setDescText(getContext().getString(R.string.engage_parking_brake_to_login))
                        .setButtonWhiteResId(R.string.ok)
                        .build()
                        .show();

            }
        }
    }

    protected void goToLogin() {
            ThumbplayNavigationFacade.goToLogin(this);

    }

    protected void goToRegister() {
            ThumbplayNavigationFacade.goToRegister(this);
    }

    /**
     * A single listener shared by all three buttons; handleButtonClick tells them apart by
     * comparing view references.
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            handleButtonClick(v);
        }
    };

    private StateObserver mConnectionStateObserver = new StateObserver() {
        @Override
        public void onStateChanged(final Connection.State state) {
            checkConnectionState();
        }

        @Override
        public void onSessionStateChanged(final Connection.SessionState sessionState) {
            checkConnectionState();
        }

        // Errors are ignored; only state and session changes re-run the check.
        @Override
        public void onError(final Error error) {
        }

    };
}
