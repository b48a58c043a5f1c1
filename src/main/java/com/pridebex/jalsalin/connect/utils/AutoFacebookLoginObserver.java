/*
 * Implements FacebookLoginObserver with empty callbacks, so success, cancellation and failure all
 * pass without any action; the constructor only stores the given Context.
 */
package com.pridebex.jalsalin.connect.utils;

import android.content.Context;

import com.pridebex.jalsalin.social.FacebookLoginObserver;

public class AutoFacebookLoginObserver implements FacebookLoginObserver {
    private final Context mContext;

    public AutoFacebookLoginObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onLoginSucceed() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onLoginFailed(Exception exception) {
    }
}
