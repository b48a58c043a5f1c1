/*
 * Signs in to a Facebook-backed account by supplying the hooks that AMPSignInOperation declares,
 * with OAuth info built from the Facebook profile's email, the "fb" token type and its oauth UUID.
 * The access token comes from an injected supplier, and connection errors become FacebookError
 * values. Once the account response arrives, it records a Facebook sign-in in the user data
 * manager and also records a regular sign-in when the response lists the IHR oauth type. It then
 * publishes the result. rollback clears the Facebook session and user name on top of the base
 * rollback.
 */
package com.pridebex.jalsalin.signin;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.api.Oauth;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.profile.ProfileApi;
import com.pridebex.jalsalin.profile.TimeLineManagerFacade;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.utils.FacebookUtils;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.util.List;

import rx.Single;

class FacebookAMPSignIn extends AMPSignInOperation<FacebookError> {
    /**
     * Oauth type string compared against each type in the account response to decide whether a
     * regular sign-in is also recorded.
     */
    private static final String OAUTH_TYPE_IHR = UserDataManager.OauthType.IHR.toString();
    private static final String TOKEN_TYPE_FB = "fb";

    private final Supplier<Either<Throwable, String>> mAccessToken;
    private final FacebookMe mFacebookMe;
    private final UserDataManager mUserDataManager;

    public FacebookAMPSignIn(Supplier<Either<Throwable, String>> accessToken,
                      AccountDataProvider accountDataProvider,
                      ApplicationManager appManager,
                      ClientConfig clientConfig,
                      FacebookMe facebookMe,
                      LocalizationConfigProvider localizationConfigProvider,
                      ProfileApi profileApi,
                      TasteProfileService tasteProfileService) {
        super(accountDataProvider,
                appManager,
                clientConfig,
                localizationConfigProvider,
                new OauthInfo(facebookMe.email(), TOKEN_TYPE_FB, facebookMe.oauthUuid()),
                profileApi,
                tasteProfileService);
        Validate.argNotNull(accessToken, "accessToken");
        Validate.argNotNull(facebookMe, "facebookMe");
        mAccessToken = accessToken;
        mFacebookMe = facebookMe;
        // Taken once from the app manager; rollback and updateSignInPreference both write through
        // it.
        mUserDataManager = appManager.user();
    }

    @Override
    public void rollback() {
        super.rollback();
        mUserDataManager.clearFacebookSession();
        mUserDataManager.setFBUsername(null);
    }

    @Override
    protected Single<String> accessToken() {
        // A Left (Throwable) becomes a failing Single and a Right becomes a Single that emits the
        // token; the supplier is asked again on each call.
        return mAccessToken.get().map(Single::error,
                Single::just);
    }

    @Override
    protected FacebookError genericError() {
        return FacebookError.FailToLogin;
    }

    @Override
    protected FacebookError errorFrom(ConnectionError connectionError) {
        return FacebookError.from(connectionError);
    }

    @Override
    protected void onTasteProfileSuccessfullyLoaded() {
        super.onTasteProfileSuccessfullyLoaded();
        // Runs only after the base hook has finished with the loaded taste profile.
        TimeLineManagerFacade.getFBUserProfile();
    }

    @Override
    protected void onUserProfileSuccessfullyLoaded() {
        super.onUserProfileSuccessfullyLoaded();
        // The birth year is stored only when one can be derived from the Facebook birthday; an
        // empty Optional leaves the stored value as it was.
        FacebookUtils.birthYear(mFacebookMe.birthday()).ifPresent(mUserDataManager::setBirthYear);
    }

    @Override
    protected void updateSignInPreference(CreateUserAccountResponse result) {
        super.updateSignInPreference(result);
        final String sessionId = result.sessionId();
        final String profileId = result.profileId();
        final String email = mFacebookMe.email();
        final String oauthUuid = mFacebookMe.oauthUuid();
        final String facebookName = mFacebookMe.name();
        final String userName = result.accountType();
        // When no age can be derived from the birthday, 0 is stored instead.
        final int age = FacebookUtils.getAge(mFacebookMe.birthday()).orElse(0);

        // The email must not be null, because it is the key for both the Facebook and the regular
        // sign-in records.
        Validate.notNull(email, "email");
        mUserDataManager.setFacebookSignedIn(
                email,
                oauthUuid,
                sessionId,
                profileId,
                facebookName,
                age,
                userName);

        final List<String> oauths = StreamUtils.mapList(result.getOauths(), Oauth::getType);
        // The account response must list at least one oauth type; an empty list fails validation
        // before any regular sign-in is recorded.
        Validate.isTrue(oauths.size() > 0, "oauths should be non empty");
        // For example, types ["fb"] record only the Facebook sign-in, while types ["fb", IHR] with
        // a non-empty email also record a regular sign-in that uses the same session and profile.
        if (!TextUtils.isEmpty(email) && oauths.contains(OAUTH_TYPE_IHR)) {
            mUserDataManager.setSignedIn(email, sessionId, profileId, userName);
        }
        SignInDependencies.sOnAmpSignedIn.receive(new FacebookSignInResultInfo(result, mFacebookMe, false));
    }
}
