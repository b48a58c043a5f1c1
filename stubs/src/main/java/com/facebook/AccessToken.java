package com.facebook;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for a Facebook access token (the SDK is not served). Nobody signs in through the
 * stand-in, so there is never a current token.
 */
public final class AccessToken {

    private final String mToken;
    private final Set<String> mPermissions;

    private AccessToken(final String token, final Set<String> permissions) {
        mToken = token;
        mPermissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return mToken;
    }

    public Set<String> getPermissions() {
        return Collections.unmodifiableSet(mPermissions);
    }
}
