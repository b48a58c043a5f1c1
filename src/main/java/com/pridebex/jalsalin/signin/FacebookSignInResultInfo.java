/*
 * Bundles the outcome of a Facebook sign in: the account-creation response, the Facebook profile
 * and whether the user is anonymous. All three values are set once in the constructor and are only
 * read through getters.
 */
package com.pridebex.jalsalin.signin;

import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.FacebookMe;

public class FacebookSignInResultInfo {

    private final CreateUserAccountResponse mCreateUserAccountResponse;
    private final FacebookMe mFacebookMe;
    private final boolean mIsAnonymousUser;

    /**
     * No arguments are checked, so a null passed here is returned unchanged by the matching
     * getter.
     */
    public FacebookSignInResultInfo(CreateUserAccountResponse createUserAccountResponse, FacebookMe facebookMe, boolean isAnonymousUser) {
        mCreateUserAccountResponse = createUserAccountResponse;
        mFacebookMe = facebookMe;
        mIsAnonymousUser = isAnonymousUser;
    }

    public CreateUserAccountResponse getCreateUserAccountResponse() {
        return mCreateUserAccountResponse;
    }

    public FacebookMe getFacebookMe() {
        return mFacebookMe;
    }

    public boolean isAnonymousUser() {
        return mIsAnonymousUser;
    }
}
