/*
 * Presents a UserDataManager as a User whose ids and profile are read from the manager on each
 * call rather than cached, and whose capabilities route an upgrade request to one receiver
 * callback.
 */
package com.pridebex.jalsalin.user;

import android.text.TextUtils;

import com.pridebex.jalsalin.UserDataManager;

class AnonymousUser implements User {
    protected final UserDataManager mUserDataManager;

    public AnonymousUser(UserDataManager userDataManager) {
        mUserDataManager = userDataManager;
    }

    @Override
    public String getProfildId() {
        return mUserDataManager.profileId();
    }

    @Override
    public String getSessionId() {
        return mUserDataManager.sessionId();
    }

    @Override
    public UserCapabilities getCapabilities() {
        return receiver -> {
            // TextUtils.isEmpty treats null and zero length alike, so only when both ids are
            // missing is this a sign-up; either id present means upgrade.
            if (TextUtils.isEmpty(getProfildId()) && TextUtils.isEmpty(getSessionId())) {
                receiver.onSignUp();
            } else {
                receiver.onUpgrade();
            }
        };
    }

    @Override
    public UserProfile getProfile() {
        return new UserProfile(mUserDataManager);
    }
}
