/*
 * Read-only view of profile fields in which each getter queries the UserDataManager when called,
 * so values reflect its current state rather than a snapshot taken at construction.
 */
package com.pridebex.jalsalin.user;

import com.pridebex.jalsalin.UserDataManager;

public class UserProfile {

    private final UserDataManager mUserDataManager;

    public UserProfile(UserDataManager userDataManager) {
        mUserDataManager = userDataManager;
    }

    public String getEmail() {
        return mUserDataManager.getEmail();
    }

    public String getSocialAccount() {
        return mUserDataManager.getMainSocialAccount();
    }

    public int getAge() {
        return mUserDataManager.getUserAge();
    }
}
