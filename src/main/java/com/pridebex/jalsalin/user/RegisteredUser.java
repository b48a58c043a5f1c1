/*
 * An AnonymousUser whose capabilities call onSignUp whatever ids the manager holds, while ids and
 * profile still come from the parent.
 */
package com.pridebex.jalsalin.user;

import com.pridebex.jalsalin.UserDataManager;

class RegisteredUser extends AnonymousUser {

    public RegisteredUser(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public UserCapabilities getCapabilities() {
        return UserCapabilities.UpgradeReceiver::onSignUp;
    }
}
