/*
 * Builds the network callback used when a logout request finishes, and runs the local part of a
 * full logout. The callback parses the reply as a GenericStatusResponse. A successful status
 * reaches the observer's onComplete, while an unsuccessful status or a connection error both go
 * through handleLogoutError. fullLogOut wipes stored credentials and events before any dialog is
 * shown, then chains one or two dialogs depending on whether a sign-up action was given.
 */
package com.pridebex.jalsalin.social;

import android.app.Activity;
import android.util.Log;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.GenericStatusResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.event.EventManager;
import com.pridebex.jalsalin.signin.SimpleObserver;
import com.pridebex.jalsalin.utils.ErrorHandling;

public class SocialSettingsController {

    public static AsyncCallback<GenericStatusResponse>
    createCallback(final Activity activity, final SimpleObserver observer) {
        return new AsyncCallback<GenericStatusResponse>(
                GenericStatusResponseReader.LIST_FROM_JSON_STRING) {

            @Override
            public void onResult(GenericStatusResponse resultData) {
                // An unsuccessful status is handled like a connection error, so in both cases the
                // observer hears onError and the failed-logout message is shown. The observer may
                // be null, and then only the message appears.
                if (resultData.isSuccess()) {
                    if (observer != null) observer.onComplete();
                } else {
                    handleLogoutError(activity, observer);
                    Log.e("SocialSettingsController", "GenericStatusResponse is not successful");
                }
            }

            @Override
            public void onError(ConnectionError connError) {
                handleLogoutError(activity, observer);
            }
        };
    }

    private static void handleLogoutError(Activity activity, SimpleObserver observer) {
        if (observer != null) observer.onError();
        ErrorHandling.instance().errFailedLogout(activity);
    }

    public static void fullLogOut(final Activity activity,
                                  final Runnable home, final Runnable signUp) {

        UserDataManager user = ApplicationManager.instance().user();
        user.clearAllCredentials();
        EventManager.instance().deleteAllEvents();
        // Without a sign-up action, only the session-logout dialog appears and home is handed to
        // it. With one, that dialog is given a runnable that opens a second dialog offering home
        // and sign-up.
        if (signUp == null) {
            ErrorHandling.instance().userSessionLogoutDialog(activity, home);
        } else {
            ErrorHandling.instance().userSessionLogoutDialog(activity, new Runnable() {
                @Override
                public void run() {
                    ErrorHandling.instance().userLoggedOutDialog(activity, home, signUp);
                }
            });
        }
    }
}
