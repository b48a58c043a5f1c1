/*
 * Immutable record of what a sign-in asks for, changed only through Builder; unlike the Play
 * services library, which rejects an empty or conflicting server client id, this Builder accepts
 * any id.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the options of a Google sign-in (Play services are not served): what the sign-in
 * asks for.
 */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, null);

    private final boolean mRequestEmail;
    private final String mIdTokenClientId;
    private final String mServerAuthCodeClientId;

    private GoogleSignInOptions(final boolean requestEmail, final String idTokenClientId,
                                final String serverAuthCodeClientId) {
        mRequestEmail = requestEmail;
        mIdTokenClientId = idTokenClientId;
        mServerAuthCodeClientId = serverAuthCodeClientId;
    }

    public static final class Builder {
        private boolean mRequestEmail;
        private String mIdTokenClientId;
        private String mServerAuthCodeClientId;

        public Builder(final GoogleSignInOptions options) {
            mRequestEmail = options.mRequestEmail;
            mIdTokenClientId = options.mIdTokenClientId;
            mServerAuthCodeClientId = options.mServerAuthCodeClientId;
        }

        public Builder requestEmail() {
            mRequestEmail = true;
            return this;
        }

        public Builder requestIdToken(final String clientId) {
            mIdTokenClientId = clientId;
            return this;
        }

        public Builder requestServerAuthCode(final String clientId) {
            mServerAuthCodeClientId = clientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mRequestEmail, mIdTokenClientId, mServerAuthCodeClientId);
        }
    }
}
