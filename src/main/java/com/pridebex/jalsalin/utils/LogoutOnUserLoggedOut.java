/*
 * Handles HTTP errors by logging the user out externally when the error's throwable is classified
 * by Error.isLoggedOut. onError returns false in that case and true for every other error. The
 * single instance is created lazily on first use.
 */
package com.pridebex.jalsalin.utils;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.HttpUtils;
import com.jalsalin.error.Validate;

public class LogoutOnUserLoggedOut implements HttpUtils.ErrorListener {

    private volatile static LogoutOnUserLoggedOut sInstance;

    public static LogoutOnUserLoggedOut instance() {
        // Requiring the main thread keeps the unsynchronized lazy creation from producing two
        // instances.
        Validate.isMainThread();
        if (sInstance == null) {
            sInstance = new LogoutOnUserLoggedOut();
        }
        return sInstance;
    }

    private LogoutOnUserLoggedOut() {
    }

    @Override
    public boolean onError(ConnectionError error) {
        // A null error counts as not logged out, so the method returns true.
        boolean loggedOut = error != null && com.pridebex.jalsalin.api.Error.isLoggedOut(error.throwable());
        if (loggedOut) {
            ApplicationManager.instance().user().externalLogout();
            return false;
        } else {
            return true;
        }
    }

}
