package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account (Play services are not served). The stand-in sign-in
 * never makes one; the type is here for the code that reads it.
 */
public final class GoogleSignInAccount {

    private final String mId;
    private final String mEmail;
    private final String mDisplayName;
    private final String mIdToken;
    private final String mServerAuthCode;

    public GoogleSignInAccount(final String id, final String email, final String displayName,
                               final String idToken, final String serverAuthCode) {
        mId = id;
        mEmail = email;
        mDisplayName = displayName;
        mIdToken = idToken;
        mServerAuthCode = serverAuthCode;
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getServerAuthCode() {
        return mServerAuthCode;
    }
}
