/*
 * Immutable holder of one token string, which is null when LoginTokenResponseReader finds no
 * usable token in the body.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public class LoginTokenResponse extends EntityWithParser<LoginTokenResponse> {

    private static final long serialVersionUID = 6579935434149382277L;

    private final String mToken;

    public LoginTokenResponse(final String token) {
        mToken = token;
    }

    public String getToken() { return mToken; }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mToken", mToken)
                .toString();
    }
}
