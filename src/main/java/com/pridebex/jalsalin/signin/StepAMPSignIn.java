/*
 * Signs the user in to the app's own account service with Facebook credentials, as one step of a
 * sign-in sequence. perform must receive a FacebookMe. It sends that FacebookMe's email, the
 * current Facebook access token and the Facebook id to loginOrCreateOauthUser.
 * CreateAccountAsyncCallback stores the returned session, profile and linked oauth accounts in
 * UserDataManager, tags registration or login analytics, and then completes. rollback clears the
 * stored Facebook session.
 */
package com.pridebex.jalsalin.signin;

import android.text.TextUtils;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.Analytics;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.CreateUserAccountResponseReader;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.api.Oauth;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.utils.FacebookUtils;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.jalsalin.error.Validate;

import java.util.List;

class StepAMPSignIn implements OperationProcess {
    private static final String OAUTH_OVERRIDE = "true";
    private static final String TOKEN_TYPE_FB = "fb";

    private static final String OAUTH_TYPE_FB = UserDataManager.OauthType.FB.toString();
    private static final String OAUTH_TYPE_IHR = UserDataManager.OauthType.IHR.toString();
    private static final String OAUTH_TYPE_GOOGLE_PLUS = UserDataManager.OauthType.IHR.toString();

    private Observer _observer;

    @Override
    public void perform(Observer observer, Object params) {
        Validate.isMainThread();
        _observer = observer;
        processLogin(params);
    }

    @Override
    public void rollback() {
        Validate.isMainThread();
        UserDataManager user = ApplicationManager.instance().user();
        user.clearFacebookSession();
    }

    private void processLogin(Object response) {
        // Any params other than a non-null FacebookMe fail at once with an exception instead of
        // reaching the observer.
        Validate.argNotNull(response, "response");
        Validate.isMainThread();
        if (!(response instanceof FacebookMe)) {
            throw new IllegalArgumentException("Response must be instance of FacebookMe");
        }
        FacebookMe facebookMe = (FacebookMe) response;

        FacebookManager fbManager = FacebookManager.instance();
        String accessToken = fbManager.getAccessToken();

        ThumbplayHttpUtilsFacade.loginOrCreateOauthUser(
                facebookMe.email(),
                "" /* default password */,
                accessToken,
                TOKEN_TYPE_FB,
                facebookMe.oauthUuid(),
                new CreateAccountAsyncCallback(facebookMe, _observer),
                OAUTH_OVERRIDE);
    }

    /**
     * Holds the FacebookMe and the step observer that were captured when the request was made, so
     * results reach the observer that was current at that time.
     */
    public static class CreateAccountAsyncCallback extends AsyncCallback<CreateUserAccountResponse> {
        private final FacebookMe mFacebookMe;
        private final Observer mObserver;

        public CreateAccountAsyncCallback(FacebookMe facebookMe, Observer observer) {
            super( CreateUserAccountResponseReader.LIST_FROM_JSON_STRING );

            mFacebookMe = facebookMe;
            mObserver = observer;
        }

        /**
         * Age is derived from the Facebook birthday, and the account type comes from the server
         * response. Email, id and name come from Facebook.
         */
        public void updateSignIn(CreateUserAccountResponse createUserAccountResponse, List<Oauth> oauths, UserDataManager user) {
            String sessionId = createUserAccountResponse.sessionId();
            String profileId = createUserAccountResponse.profileId();
            String email = mFacebookMe.email();
            String oauthUuid = mFacebookMe.oauthUuid();
            String name = mFacebookMe.name();
            String birthday = mFacebookMe.birthday();
            String accountType = createUserAccountResponse.accountType();
            int age = FacebookUtils.getAge(birthday);
            user.setFacebookSignedIn(email, oauthUuid, sessionId, profileId, name, age, accountType);
            populateOtherSignInIfValid(oauths, user, email, sessionId, profileId, accountType);
        }

        /**
         * An empty Facebook email skips this method. Otherwise, each IHR-type oauth entry also
         * marks the user as signed in with that email, using the same session, profile and account
         * type.
         */
        private void populateOtherSignInIfValid(List<Oauth> oauths, UserDataManager user, String email, String sessionId, String profileId, String accountType) {
            String type;// user has facebook + ihr account
            if (TextUtils.isEmpty(email)) {
                return;
            }
            for (Oauth oauth : oauths) {
                type = oauth.getType();
                if (OAUTH_TYPE_IHR.equals(type)) {
                    user.setSignedIn(email, sessionId, profileId, accountType);
                } else if (OAUTH_TYPE_GOOGLE_PLUS.equals(type)) {

                }
            }
        }

        @Override
        public void onResult(List<CreateUserAccountResponse> result) {
            Validate.isMainThread();
            // An empty result, or a response with no oauth entries, is routed to onError as a
            // generic problem, so the observer never sees a success without linked accounts.
            if (result.size() > 0) {
                final CreateUserAccountResponse createUserAccountResponse = result.get(0);
                Validate.argNotNull(createUserAccountResponse, "response");
                UserDataManager user = ApplicationManager.instance().user();
                List<Oauth> oauths = createUserAccountResponse.getOauths();
                if (oauths == null || oauths.size() <= 0) {
                    onError(ConnectionError.genericProblem());
                    return;
                }

                // Sign-in data is stored before analytics and completion, so later steps can
                // already see the stored session and profile.
                updateSignIn(createUserAccountResponse, oauths, user);
                user.setOauths(createUserAccountResponse.getOauthsString());
                tagAnalytics(createUserAccountResponse);
                // Completes with an empty string, so the next step receives no data from this one.
                mObserver.onComplete( "" );
            } else {
                onError(ConnectionError.genericProblem());
            }
        }

        private void tagAnalytics(CreateUserAccountResponse createUserAccountResponse) {
            String birthday = mFacebookMe.birthday();
            // New accounts tag a registration with the birth year taken from the Facebook
            // birthday; existing accounts tag a login.
            if (createUserAccountResponse.isNewUser()) {
                Analytics.instance().tagRegistration(Analytics.getAuthContext(), FacebookUtils.getBirthYear(birthday), null);
            } else {
                Analytics.instance().tagLogin(Analytics.getAuthContext());
            }
        }

        @Override
        public void onError(ConnectionError error) {
            Validate.isMainThread();
            mObserver.onError(error);
        }
    }
}
