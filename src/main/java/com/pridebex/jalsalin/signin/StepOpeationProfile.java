/*
 * Fetches the user's profile during sign-in, asking for preferences but not for friends or
 * friends' plays. It hands the first response to ProfileResponseProcessor, which stores it in the
 * app and user managers. The step completes with an empty string even when no profile came back,
 * and reports request errors to the observer. rollback sets explicit content back to true and
 * clears the Facebook username.
 */
package com.pridebex.jalsalin.signin;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.ProfileResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.ProfileResponseProcessor;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;

import java.util.List;

class StepOpeationProfile implements OperationProcess {
    private Observer _observer;

    private void process() {
        boolean includeFriends = false;
        boolean includeFriendsPlays = false;
        boolean includePreferences = true;

        AsyncCallback<ProfileResponse> callback = new AsyncCallback<ProfileResponse>( ProfileResponseReader.LIST_FROM_JSON_STRING ) {
            @Override
            public void onResult( List<ProfileResponse> result ) {
                if( result.size() > 0 ) {
                    ProfileResponse userProfile = result.get( 0 );
                    ProfileResponseProcessor.putResponseDataToAppMgrAndUserDataMgr( userProfile );
                }
                _observer.onComplete( "" );
            }

            @Override
            public void onError( ConnectionError error ) {
                _observer.onError( error );
            }
        };

        ThumbplayHttpUtilsFacade.profileGetProfile( includeFriends, includeFriendsPlays, includePreferences, callback );
    }

    @Override
    public void perform( Observer observer, Object params ) {
        // Must be set before process runs, because the asynchronous callback reads this field.
        _observer = observer;
        process();
    }

    @Override
    public void rollback() {
        ApplicationManager.instance().user().setExplicitContent(true);
        ApplicationManager.instance().user().setFBUsername( null );
    }

}
