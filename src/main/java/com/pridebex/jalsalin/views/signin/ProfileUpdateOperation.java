/*
 * Refreshes the signed-in user's profile from the server. perform sends a ProfileService request
 * for the user held by ApplicationManager, and the callback stores the first returned profile
 * through ProfileResponseProcessor before reporting completion to the observer. Connection errors
 * go to the observer's onError instead. A null observer is allowed: results are still stored, but
 * nobody is told.
 */
package com.pridebex.jalsalin.views.signin;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.ProfileResponse;
import com.pridebex.jalsalin.api.ProfileResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.ProfileService;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.ProfileResponseProcessor;

import java.util.List;

public class ProfileUpdateOperation implements Operation {

    @Override
    public void perform(Operation.Observer observer) {
        performRequestToServer(observer);
    }

    private void performRequestToServer(Operation.Observer observer) {
        ProfileService profileService = new ProfileService();
        // The user's profile id is passed for both id parameters, together with their session id.
        profileService.profileGetProfile(ApplicationManager.instance().user().profileId(), ApplicationManager.instance().user().profileId(),
                ApplicationManager.instance().user().sessionId(), false, false, true, createAsyncCallback(observer));
    }

    private AsyncCallback<ProfileResponse> createAsyncCallback(final Operation.Observer observer) {
        return new AsyncCallback<ProfileResponse>(ProfileResponseReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<ProfileResponse> responses) {
                // An empty list stores nothing but still counts as completion, and only the first
                // of several responses is used.
                if (responses.size() > 0) {
                    ProfileResponse response = responses.get(0);
                    ProfileResponseProcessor.putResponseDataToAppMgrAndUserDataMgr(response);
                }
                ProfileUpdateOperation.this.notifyCompleted(observer);
            }

            @Override
            public void onError(ConnectionError error) {
                ProfileUpdateOperation.this.notifyError(error, observer);
            }
        };
    }

    private void notifyError(ConnectionError error, final Operation.Observer observer) {
        if (observer != null) {
            observer.onError(error);
        }
    }

    private void notifyCompleted(final Operation.Observer observer) {
        if (observer != null) {
            observer.onComplete();
        }
    }
}
