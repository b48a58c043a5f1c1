/*
 * Requests a login token from EvergreenTokenFetcher for a logged-in, email-only user who has a
 * session and a profile id but no stored token, and stores the token when the response carries
 * one. The request is fire-and-forget: the observer completes right after the request starts.
 * Bootstrap therefore never waits on it, and its outcome never fails the step.
 */
package com.pridebex.jalsalin.bootstrap;

import android.text.TextUtils;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.LoginTokenResponse;
import com.pridebex.jalsalin.api.LoginTokenResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.Operation;

import java.util.List;

public class EvergreenTokenCheckStep implements Operation {

    private final UserDataManager mUser;
    private final EvergreenTokenFetcher mEvergreenTokenFetcher;
    private Observer mObserver;

    public EvergreenTokenCheckStep() {
        this(ApplicationManager.instance().user(), new EvergreenTokenFetcher());
    }

    /**
     * Lets the user data and the fetcher be supplied directly. The no-argument constructor uses
     * the application's user and a new fetcher.
     */
    public EvergreenTokenCheckStep(UserDataManager user, EvergreenTokenFetcher fetcher) {
        mUser = user;
        mEvergreenTokenFetcher = fetcher;
    }

    @Override
    public void perform(final Observer observer) {
        mObserver = observer;
        getEvergreenTokenIfNeedTo();
    }

    private void getEvergreenTokenIfNeedTo() {
        if (needToRequestForEvergreenToken()){
            AsyncCallback<LoginTokenResponse> loginTokenCallback = createLoginTokenCallback();
            mEvergreenTokenFetcher.getLoginToken(mUser.sessionId(), mUser.profileId(), loginTokenCallback);
        }
        // Runs whether or not a request was started, and before any response arrives.
        mObserver.onComplete();
    }


    // request an evergreen login token only for a logged in email account that has none yet
    protected boolean needToRequestForEvergreenToken() {
        // All five conditions must hold. For example, a user with a stored token, or with an empty
        // session id, is skipped.
        return TextUtils.isEmpty(mUser.getLoginToken()) && mUser.loggedInWithEmailAccountsOnly()
                && !TextUtils.isEmpty(mUser.sessionId()) && !TextUtils.isEmpty(mUser.profileId())
                && mUser.isLoggedIn();
    }

   private AsyncCallback<LoginTokenResponse> createLoginTokenCallback() {
        return new AsyncCallback<LoginTokenResponse>(LoginTokenResponseReader.LIST_FROM_JSON_STRING) {

            @Override
            public void onResult(List<LoginTokenResponse> result) {
                // Only the first element of the result list is read. An empty token is not stored,
                // so the user keeps no token and is checked again on the next run.
                LoginTokenResponse response = result.get(0);
                if (!TextUtils.isEmpty(response.getToken())) {
                    mUser.setLoginToken(response.getToken());
                }
            }

            @Override
            public void onError(ConnectionError error) {
                // a failed request is ignored; no token is stored
            }
        };
    }
}
