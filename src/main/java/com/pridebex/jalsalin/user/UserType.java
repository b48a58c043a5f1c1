/*
 * Classifies the user by the UserDataManager login flag: logged in means registered, otherwise
 * anonymous, so for a given flag value exactly one of isAnonymous and isRegistered is true.
 */
package com.pridebex.jalsalin.user;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;

public class UserType {

    private final UserDataManager mUserDataManager;

    public UserType() {
        this(ApplicationManager.instance().user());
    }

    public UserType(UserDataManager userDataManager) {
        mUserDataManager = userDataManager;
    }

    public boolean isAnonymous() {
        return !mUserDataManager.isLoggedIn();
    }

    public boolean isRegistered() {
        return mUserDataManager.isLoggedIn();
    }

}
