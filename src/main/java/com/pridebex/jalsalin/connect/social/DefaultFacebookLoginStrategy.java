/*
 * Runs a Facebook sign-in as one RxJava Single with four steps in order: the Facebook login, a
 * profile fetch checked against the current email, the loginOrCreateOauthUser account call, and a
 * mapping into Either<LoginError, LoginModelData>. A failure in the first two steps reaches
 * subscribers as a Single error, while a ConnectionError from the account call travels on as a
 * Left. A successful account call stores a follow-up that writes the signed-in state and a
 * roll-back that logs out of Facebook and clears the session. followUp() and rollBack() each run
 * their stored action once and then clear it.
 */
package com.pridebex.jalsalin.connect.social;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.signin.FacebookError;
import com.pridebex.jalsalin.social.FacebookLoginObserver;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.utils.FacebookUtils;
import com.pridebex.jalsalin.utils.None;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.util.StringUtils;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

/**
 * Facebook implementation of {@link SocialLoginStrategy}, along with follow-up and roll-back actions.
 */
public class DefaultFacebookLoginStrategy implements SocialLoginStrategy {
    private static final String TAG = "DefaultFacebookLoginStrategy";
    /**
     * Compared in updateLoginStatus against the oauth list in the response.
     */
    private static final String OAUTH_TYPE_IHR = UserDataManager.OauthType.IHR.toString();
    /**
     * Token type sent with the Facebook access token on the account call.
     */
    private static final String TOKEN_TYPE_FB = "fb";

    private final FacebookManager mFacebookManager;
    private final UserDataManager mUserDataManager;
    private final ApplicationManager mApplicationManager;
    private final AccountDataProvider mAccountDataProvider;
    private final Activity mActivity;

    /**
     * Empty until an account call returns a Right, and emptied again after each run.
     */
    private Optional<Runnable> mFollowUp = Optional.empty();
    private Optional<Runnable> mRollBack = Optional.empty();

    @Inject
    public DefaultFacebookLoginStrategy(@NonNull FacebookManager facebookManager,
                                        @NonNull AccountDataProvider accountDataProvider,
                                        @NonNull UserDataManager userDataManager,
                                        @NonNull ApplicationManager applicationManager,
                                        @NonNull Activity activity) {
        Validate.argNotNull(facebookManager, "facebookManager");
        Validate.argNotNull(accountDataProvider, "accountDataProvider");
        Validate.argNotNull(userDataManager, "userDataManager");
        Validate.argNotNull(applicationManager, "applicationManager");
        Validate.argNotNull(activity, "activity");

        mFacebookManager = facebookManager;
        mAccountDataProvider = accountDataProvider;
        mUserDataManager = userDataManager;
        mApplicationManager = applicationManager;
        mActivity = activity;
    }

    /**
     * Executes social sign on flow.
     *
     * @return an emitter of data
     */
    @NonNull
    @Override
    public Single<Either<LoginError, LoginModelData>> login() {
        // Each flatMap starts only after the previous step emits, so the profile is requested only
        // after the Facebook login succeeds. The mapper turns a Left from the account call into a
        // LoginError.
        return facebookLogin(mActivity)
                .flatMap(none -> requestProfile())
                .flatMap(this::loginAmp)
                .map(either -> LoginModelDataMapper.fromCreateUserResponse(either, mapToLoginModelDataCode()));
    }

    @Override
    public void followUp() {
        // Because the action is cleared after it runs, a repeat call, or a call before any
        // successful login, does nothing.
        mFollowUp.ifPresent(Runnable::run);
        mFollowUp = Optional.empty();
    }

    @Override
    public void rollBack() {
        mRollBack.ifPresent(Runnable::run);
        mRollBack = Optional.empty();
    }

    private Single<None> facebookLogin(Activity activity) {
        // Bridges the callback-based login into a Single whose result is moved to the Android main
        // thread. tryOnError drops an error that arrives after the Single has already finished or
        // been disposed, instead of passing it to the global error handler.
        return Single.<None>create(em -> mFacebookManager.login(activity, new FacebookLoginObserver() {
            @Override
            public void onLoginSucceed() {
                em.onSuccess(None.PLACEHOLDER);
            }

            @Override
            public void onCancelled() {
                em.tryOnError(throwable("onCancelled"));
            }

            @Override
            public void onLoginFailed(Exception e) {
                em.tryOnError(throwable(e.toString()));
            }
        })).observeOn(AndroidSchedulers.mainThread());
    }

    private Single<FacebookMe> requestProfile() {
        return Single.create(em -> {
            mFacebookManager.getFacebookMe(facebookMe -> {
                // Only a Facebook account whose email matches the current user's email passes; any
                // other ends the flow with an AccountNotMatch error.
                if (ValidUtils.emailSameAsCurrent(facebookMe.email())) {
                    em.onSuccess(facebookMe);
                } else {
                    em.tryOnError(throwable(FacebookError.AccountNotMatch.toString()));
                }
            }, () -> {
                // On a failed profile fetch, the Facebook session is logged out before the error
                // is emitted.
                mFacebookManager.logout();
                em.tryOnError(throwable(FacebookError.GenericFacebookMe.toString()));
            });
        });
    }

    private Single<Either<ConnectionError, CreateUserAccountResponse>> loginAmp(FacebookMe facebookMe) {
        // doOnSuccess stores both actions only for a Right. A Left passes through unchanged and
        // leaves any earlier actions in place.
        return RxJavaInterop.toV2Single(mAccountDataProvider.loginOrCreateOauthUser(
                facebookMe.email(),
                mFacebookManager.getAccessToken().orElse(""),
                TOKEN_TYPE_FB,
                facebookMe.oauthUuid())
        ).doOnSuccess(either ->
                either.apply((error) -> {
                }, (response) -> {
                    mFollowUp = createFollowUp(facebookMe, response);
                    mRollBack = createRollBack();
                }));
    }

    private Optional<Runnable> createFollowUp(FacebookMe facebookMe,
                                              CreateUserAccountResponse response) {
        // Captures the profile and response so that the state is written only when followUp()
        // runs, not during login().
        return Optional.of(() -> updateLoginStatus(facebookMe, response));
    }

    private Optional<Runnable> createRollBack() {
        return Optional.of(() -> {
            mFacebookManager.logout();
            mApplicationManager.setShouldClearAndResyncData(false);
            mUserDataManager.clearFacebookSession();
            mUserDataManager.setFBUsername(null);
        });
    }

    private void updateLoginStatus(FacebookMe facebookMe,
                                   CreateUserAccountResponse response) {
        String email = facebookMe.email();
        String sessionId = response.sessionId();
        String profileId = response.profileId();
        // The oauths string from the response is what gets stored in the password slot.
        String password = response.getOauthsString();
        String username = facebookMe.name();
        // Age is 0 when FacebookUtils derives none from the birthday.
        int age = FacebookUtils.getAge(facebookMe.birthday()).orElse(0);
        String accountType = response.accountType();

        mUserDataManager.setFacebookSignedIn(email, password, sessionId, profileId, username, age, accountType);
        mApplicationManager.setLastLoggedInUserId(response.profileId());

        // The general signed-in state is set as well, but only for a non-empty email whose account
        // lists the IHR oauth type.
        if (StringUtils.isNotEmpty(email) && response.getOauths().contains(OAUTH_TYPE_IHR)) {
            mUserDataManager.setSignedIn(email, sessionId, profileId, accountType);
        }
    }

    private Function<Integer, LoginError> mapToLoginModelDataCode() {
        // Every numeric code maps to UNKNOWN here, whereas the Google strategy maps code 4 to
        // DUAL_LOGIN.
        return code -> LoginError.create(LoginError.Code.UNKNOWN);

    }

    private Throwable throwable(String s) {
        return new Throwable(TAG + " : " + s);
    }
}
