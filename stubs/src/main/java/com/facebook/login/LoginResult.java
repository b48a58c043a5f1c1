package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the result of a Facebook login (the SDK is not served). The stand-in login never
 * succeeds, so none is ever made.
 */
public final class LoginResult {

    private final AccessToken mAccessToken;

    public LoginResult(final AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }
}
