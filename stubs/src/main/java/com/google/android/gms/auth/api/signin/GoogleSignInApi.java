package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google sign-in (Play services are not served). It signs nobody in: the sign-in
 * intent names no activity, and every result read back has no account.
 */
public final class GoogleSignInApi {

    /** Status code of a call that did not succeed. */
    private static final int SIGN_IN_FAILED = 12500;

    public Intent getSignInIntent(final GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(final Intent data) {
        return new GoogleSignInResult(null, new Status(SIGN_IN_FAILED));
    }

    public PendingResult<Status> signOut(final GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }
}
