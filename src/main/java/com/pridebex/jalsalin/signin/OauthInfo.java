/*
 * Immutable holder for the email, token type and user id passed to a sign-in operation as OAuth
 * info. The constructor rejects a null in any of the three arguments through Validate before it
 * stores them.
 */
package com.pridebex.jalsalin.signin;

import com.jalsalin.error.Validate;

public final class OauthInfo {
    private final String mEmail;
    private final String mTokenType;
    private final String mUserId;

    public OauthInfo(String email, String tokenType, String userId) {
        Validate.argNotNull(email, "email");
        Validate.argNotNull(tokenType, "tokenType");
        Validate.argNotNull(userId, "userId");

        mEmail = email;
        mTokenType = tokenType;
        mUserId = userId;
    }

    public String email() {
        return mEmail;
    }

    public String tokenType() {
        return mTokenType;
    }

    public String userId() {
        return mUserId;
    }
}
