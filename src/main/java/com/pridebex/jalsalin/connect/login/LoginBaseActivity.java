/*
 * Shared base for the login screens: it builds Facebook and Google login strategies, runs their
 * login streams on request, and on success reports the login-success result and calls next().
 * Injection happens in onPostCreate, so the strategies can only be built after that call. next()
 * decides whether to navigate onward: only when the caller's class name contains "SplashActivity"
 * or the intent carries FLAG_ACTIVITY_NEW_TASK. It finishes the activity every time, and
 * mIsNextCalled keeps the navigation from running twice. Login subscriptions are disposed in
 * onDestroy, and subclasses can override the tracking hooks.
 */
package com.pridebex.jalsalin.connect.login;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.social.DefaultFacebookLoginStrategy;
import com.pridebex.jalsalin.connect.social.DefaultGoogleLoginStrategy;
import com.pridebex.jalsalin.connect.social.GoogleConnectionWrapper;
import com.pridebex.jalsalin.connect.social.UserLocationFinder;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.utils.ErrorHandling;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public abstract class LoginBaseActivity extends BaseActivity {
    @Inject
    FacebookManager facebookManager;
    @Inject
    AccountDataProvider accountDataProvider;
    @Inject
    UserDataManager userDataManager;
    @Inject
    ApplicationManager applicationManager;
    @Inject
    UserLocationFinder locationFinder;
    @Inject
    GoogleConnectionWrapper googleConnectionWrapper;
    /**
     * Becomes true on the first next() call; later calls skip navigation but still call finish().
     */
    private boolean mIsNextCalled = false;

    private Disposable mFacebookLogin;
    private Disposable mGoogleLogin;
    private DefaultFacebookLoginStrategy mFacebookLoginStrategy;
    private DefaultGoogleLoginStrategy mGoogleLoginStrategy;


    public LoginBaseActivity(final int childLayoutId) {
        super(childLayoutId);
    }

    @Override
    protected void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The injected fields are set here, so both strategies below must be built after this line
        // or they would receive nulls.
        activityComponent().inject(this);

        mFacebookLoginStrategy = new DefaultFacebookLoginStrategy(facebookManager, accountDataProvider, userDataManager, applicationManager, this);
        mGoogleLoginStrategy = new DefaultGoogleLoginStrategy(googleConnectionWrapper, accountDataProvider, userDataManager, applicationManager);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent arrivedIntent) {
        // A child screen that reports login success passes the same result on to this activity's
        // caller and then advances; any other result goes to the base handling.
        if (resultCode == RESULT_CODE_LOGIN_SUCCESS) {
            setResult(RESULT_CODE_LOGIN_SUCCESS);
            next();
        } else {
            super.onActivityResult(requestCode, resultCode, arrivedIntent);
        }
    }

    protected void next() {
        final ComponentName callingActivity = getCallingActivity();
        // getCallingActivity() is null unless this activity was started for a result, so a plain
        // start never counts as coming from the splash screen.
        final boolean goToNextStep = callingActivity != null && callingActivity.getClassName().contains("SplashActivity");

        Log.v(LoginBaseActivity.class.getName(), "go next:" + ((goToNextStep && !mIsNextCalled) ? "true" : "false"));

        // Without a splash caller or the new-task flag, nothing is navigated to and finish()
        // simply returns to whoever opened this screen.
        if (goToNextStep || hasIntentFlag(Intent.FLAG_ACTIVITY_NEW_TASK)) {
            if (!mIsNextCalled) {
                navigateUserToNextScreen();
            }
        }

        mIsNextCalled = true;

        finish();
    }

    private boolean hasIntentFlag(final int intentFlag) {
        // Masks the intent flags with the wanted bits; the check passes only if every bit of
        // intentFlag is set, and is false when there is no intent.
        return getIntent() != null && (getIntent().getFlags() & intentFlag) == intentFlag;
    }


    private void navigateUserToNextScreen() {
        // An embedded connection goes to the connect screen while the use disclaimer still has to
        // be shown, and to the player otherwise; a non-embedded connection always goes to connect.
        if (mConnection.isEmbedded()) {
            if (ApplicationManager.instance().user().showUseDisclaimer()) {
                ThumbplayNavigationFacade.goToConnect(this);
            } else {
                ThumbplayNavigationFacade.goToPlayer(this, false);
            }
        } else {
            ThumbplayNavigationFacade.goToConnect(this);
        }
    }

    protected void facebookLogin() {
        // The Either's first branch is a credential failure and the second is success; followUp()
        // runs before the success handling, and a stream error shows the generic Facebook error
        // instead.
        mFacebookLogin = mFacebookLoginStrategy.login()
                .subscribe(
                        eitherResult -> eitherResult.apply(
                                (e) -> ErrorHandling.instance().handleCredentialError(),
                                (data) -> {
                                    mFacebookLoginStrategy.followUp();
                                    onFacebookLoginSuccessful();
                                }
                        ),
                        (e) -> ErrorHandling.instance().genericFacebookMeError(this)
                );
    }

    private void onFacebookLoginSuccessful() {
        // The result is set before next() because next() calls finish(); the tracking hook still
        // runs afterwards since finish() does not end this method.
        setResult(RESULT_CODE_LOGIN_SUCCESS);
        next();
        trackFbLoginSuccess();
    }

    protected void googlePlusLogin() {
        mGoogleLogin = mGoogleLoginStrategy.login()
                .subscribe(
                        eitherResult -> eitherResult.apply(
                                (e) -> ErrorHandling.instance().handleCredentialError(),
                                (data) -> {
                                    mGoogleLoginStrategy.followUp();
                                    onGooglePLusLoginSuccessful();
                                }
                        ),
                        (e) -> {
                            // A Google stream error is only printed and logged, with no message
                            // shown to the user.
                            e.printStackTrace();
                            Log.v("gogole_login", "error login with google: " + e.toString());
                        }
                );
    }

    private void onGooglePLusLoginSuccessful() {
        setResult(RESULT_CODE_LOGIN_SUCCESS);
        next();
        trackGooglePlusLoginSuccess();
    }

    /**
     * Empty by default; called after next(), once per successful Facebook login.
     */
    protected void trackFbLoginSuccess() {
        // Sub-classes should override to track.
    }

    protected void trackGooglePlusLoginSuccess() {
        // Sub-classes should override to track.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either subscription may never have been created if the matching login was not started,
        // hence the null checks.
        if (mGoogleLogin != null && !mGoogleLogin.isDisposed()) {
            mGoogleLogin.dispose();
        }
        if (mFacebookLogin != null && !mFacebookLogin.isDisposed()) {
            mFacebookLogin.dispose();
        }
    }
}
