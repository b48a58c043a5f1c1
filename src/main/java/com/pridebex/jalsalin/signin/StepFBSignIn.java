/*
 * Logs the user in to Facebook and then reads their Graph profile, as the sign-in step that
 * produces a FacebookMe for the next step. perform starts the login with the stored activity. On
 * success it runs the supplied runnable and issues an asynchronous me request, whose callback
 * validates the account and the email. Cancelled logins report onCancelled, and other login
 * failures report onError. rollback logs out of Facebook.
 */
package com.pridebex.jalsalin.signin;

import android.app.Activity;

import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.jalsalin.error.Validate;

class StepFBSignIn implements OperationProcess {
    public static final String EMAIL = "email";

    private Observer _observer;
    private Activity _activity;
    private Runnable mOnFBLoginSuccess;

    public StepFBSignIn( Activity activity, Runnable onFBLoginSuccess ) {
        Validate.isMainThread();
        _activity = activity;
        mOnFBLoginSuccess = onFBLoginSuccess;
    }

    @Override
    public void perform( Observer observer, Object params ) {
        Validate.isMainThread();
        _observer = observer;
        FacebookManager.LoginObserver loginObserver = new FacebookManager.LoginObserver() {
            @Override
            public void onLoginFailed( Exception ex ) {
                Validate.isMainThread();
                // A user cancel is kept apart from other failures, so the sequence hears
                // onCancelled rather than an error.
                if( ex instanceof FacebookOperationCanceledException ) {
                    _observer.onCancelled();
                } else {
                    _observer.onError( "Login failed: " + ex );
                }
            }

            @Override
            public void onLoginSucceed() {
                Validate.isMainThread();
                // Runs before the profile request is started.
                mOnFBLoginSuccess.run();
                requestFbUserData();
            }
        };

        FacebookManager.instance().login( _activity, loginObserver );
    }

    @Override
    public void rollback() {
        Validate.isMainThread();
        FacebookManager.instance().logout();
    }

    private boolean isValidAccount( GraphUser user ) {
        // A usable account needs a non-null name and id; the email may be absent.
        return user != null && user.getName() != null && user.getId() != null;
    }

    private void onComplete( GraphUser user ) {
        FacebookMe facebookMe = new FacebookMe.Builder()
                .setEmail( ( String )user.getProperty( EMAIL ) )
                .setName( user.getName() )
                .setOauthUuid( user.getId() )
                .setBirthday( user.getBirthday() )
                .build();
        // This FacebookMe becomes the params of the next step in the sequence.
        _observer.onComplete( facebookMe );
    }

    private void requestFbUserData() {
        Validate.isMainThread();
        Request.GraphUserCallback callback = new Request.GraphUserCallback() {
            @Override
            public void onCompleted( GraphUser user, Response response ) {
                Validate.isMainThread();
                if( user != null ) {
                    String emaill = ( String )user.getProperty( EMAIL );
                    boolean isValidAccount = isValidAccount( user );
                    if( isValidAccount ) {
                        // A missing email is accepted. A present email must pass
                        // emailSameAsCurrent; otherwise a dual-login error is reported.
                        if( emaill == null ) {
                            onComplete( user );
                        } else {
                            boolean isValidEmail = ValidUtils.emailSameAsCurrent( emaill );
                            if( isValidEmail ) {
                                onComplete( user );
                            } else {
                                _observer.onError( ConnectionError.dualLoginError() );
                            }
                        }
                    } else {
                        ConnectionError error = ConnectionError.facebookMeDataProblem();
                        _observer.onError( error );
                    }

                } else {
                    // No user came back, so the generic error carries the message from the
                    // response's error.
                    ConnectionError error = ConnectionError.genericProblem();
                    String errorMsg = response.getError().getErrorMessage();
                    error.withMessage( errorMsg );
                    _observer.onError( error );
                }
            }
        };

        Request.newMeRequest( Session.getActiveSession(), callback ).executeAsync();
    }
}
