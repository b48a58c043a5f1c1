/*
 * Decides, from the state a ConnectionFacade reports, whether an activity should hand off to the
 * connect or player screen and then finish.
 */
package com.pridebex.jalsalin.connect.utils;

import android.app.Activity;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.logging.Dbg;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

public class PlayerScreenRedirector {

    private static final String TAG = PlayerScreenRedirector.class.getSimpleName();
    private final ConnectionFacade mConnection;

    public PlayerScreenRedirector(ConnectionFacade connection){
        mConnection = connection;
    }

    /**
     * Does nothing unless the caller says the screen is eligible. The redirect requires a
     * connection that is established, not a lock-screen connection, player-screen-only, and not
     * missing required authentication. The user's disclaimer flag chooses the connect screen over
     * the player, and the current activity is finished after either navigation.
     */
    public void redirectToPlayer(Activity activity, boolean isPlayerScreenOnlyEligible){
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "redirectToPlayerScreenForBoschIfNeeded mConnection.getIntegrationId():" + mConnection.getIntegrationId());
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "isPlayerScreenOnlyEligible:" + isPlayerScreenOnlyEligible + " mConnection.isConnected():" + mConnection.isConnected() + " !mConnection.isLockScreenConnection():" + !mConnection.isLockScreenConnection() + " mConnection.isPlayerScreenOnly():" + mConnection.isPlayerScreenOnly());

        if(!isPlayerScreenOnlyEligible)
            return;

        if (mConnection.isConnected() && !mConnection.isLockScreenConnection() && mConnection.isPlayerScreenOnly() && !mConnection.isNotAuthenticatedButRequired()){
            boolean showDisclaimer = ApplicationManager
                    .instance()
                    .user()
                    .showUseDisclaimer();

            if (showDisclaimer) {
                ThumbplayNavigationFacade.goToConnect(activity);
            } else {
                ThumbplayNavigationFacade.goToPlayer(activity, false);
            }

            activity.finish();
        }
    }
}
