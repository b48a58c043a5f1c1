/*
 * Logs the user out by clearing stored credentials and the saved favourite-station preference
 * through UserDataManager.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.UserDataManager;
import com.jalsalin.error.Validate;

import javax.inject.Inject;

public class LogoutUtils {

    private final UserDataManager mUserDataManager;

    @Inject
    public LogoutUtils(@NonNull UserDataManager userDataManager) {
        Validate.argNotNull(userDataManager, "userDataManager");
        mUserDataManager = userDataManager;
    }

    /**
     * Runs both clears in sequence; if the first throws, the second is skipped.
     */
    public void logout() {
        mUserDataManager.clearAllCredentials();
        mUserDataManager.clearPreferenceFavoritesStationNamed();
    }
}
