/*
 * Loads the user's taste profile during sign-in, but only for a logged-in user who has none yet;
 * otherwise it completes at once. Either way it completes with null, so the next step gets no
 * params. A load error goes to the observer.
 */
package com.pridebex.jalsalin.signin;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.taste.TasteProfile;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.taste.TasteProfileFacade;
import com.pridebex.jalsalin.taste.TasteProfileService;

/**
 * Load taste profile when the step is executed
 */
public class StepGetTasteProfile implements OperationProcess {

    public StepGetTasteProfile() {
    }

    @Override
    public void perform( final Observer observer, Object params ) {
        TasteProfileService.ProfileReceiver profileObserver = new TasteProfileService.ProfileReceiver() {
            @Override
            public void onResult( TasteProfile taste, boolean isFromCache ) {
                // The loaded profile and the cache flag are ignored; only completion is signalled.
                observer.onComplete( null );
            }

            @Override
            public void onError( ConnectionError error ) {
                observer.onError( error );
            }
        };
        if( shouldLoadTasteProfile() ) {
            TasteProfileFacade.instance().getTasteProfile( profileObserver );
        } else {
            observer.onComplete( null );
        }
    }

    @Override
    public void rollback() {
    }

    public static boolean shouldLoadTasteProfile() {
        // Load taste only if it is not loaded already
        UserDataManager user = ApplicationManager.instance().user();
        return user.isLoggedIn() && !TasteProfileFacade.instance().hasTasteProfile();
    }
}
