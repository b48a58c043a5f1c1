package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for the Facebook login manager (the SDK is not served). It signs nobody in: every
 * login attempt reports an error to the registered callback.
 */
public final class LoginManager {

    private static final LoginManager sInstance = new LoginManager();

    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(final CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(final Activity activity, final Collection<String> permissions) {
        fail();
    }

    public void logInWithPublishPermissions(final Activity activity, final Collection<String> permissions) {
        fail();
    }

    public void logOut() {
    }

    private void fail() {
        if (mCallback != null) {
            mCallback.onError(new FacebookException("Facebook login is not available"));
        }
    }
}
