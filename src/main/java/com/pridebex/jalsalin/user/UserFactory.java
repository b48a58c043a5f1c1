/*
 * Builds the current User over a UserDataManager, taken from ApplicationManager by default or
 * passed in. getCurrentUser returns a new RegisteredUser on each call without checking login
 * state.
 */
package com.pridebex.jalsalin.user;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;

public class UserFactory {

    private final UserDataManager mUserDataManager;

    public UserFactory() {
        mUserDataManager = ApplicationManager.instance().user();
    }

    public UserFactory(UserDataManager userDataManager) {
        mUserDataManager = userDataManager;
    }

    public User getCurrentUser() {
        return new RegisteredUser(mUserDataManager);
    }
}
