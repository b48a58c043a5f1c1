/*
 * Runs a Google sign-in as one RxJava Single with three steps: GoogleConnectionWrapper's login,
 * the loginOrCreateOauthUser account call with the session's email, access token and user id, and
 * a mapping into Either<LoginError, LoginModelData>. A Left from the wrapper becomes a Single
 * error, while a ConnectionError from the account call stays a Left. A successful account call
 * stores a follow-up that records the Google sign-in and a roll-back that logs out and clears the
 * Google credentials. followUp() and rollBack() each run their stored action once and then clear
 * it.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.signin.google.GoogleSessionInfo;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Google implementation of {@link SocialLoginStrategy}, along with follow-up and roll-back actions.
 */
public class DefaultGoogleLoginStrategy implements SocialLoginStrategy {
    private static final String TAG = "DefaultGoogleLoginStrategy";
    private static final String TOKEN_TYPE_GOOGLE = "google";

    private final GoogleConnectionWrapper mGoogleConnectionWrapper;
    private final UserDataManager mUserDataManager;
    private final ApplicationManager mApplicationManager;
    private final AccountDataProvider mAccountDataProvider;

    /**
     * Both actions stay empty until an account call returns a Right.
     */
    private Optional<Runnable> mFollowUp = Optional.empty();
    private Optional<Runnable> mRollBack = Optional.empty();

    @Inject
    public DefaultGoogleLoginStrategy(@NonNull GoogleConnectionWrapper googleConnectionWrapper,
                                      @NonNull AccountDataProvider accountDataProvider,
                                      @NonNull UserDataManager userDataManager,
                                      @NonNull ApplicationManager applicationManager) {
        Validate.argNotNull(googleConnectionWrapper, "googleConnection");
        Validate.argNotNull(accountDataProvider, "accountDataProvider");
        Validate.argNotNull(userDataManager, "userDataManager");
        Validate.argNotNull(applicationManager, "applicationManager");

        mGoogleConnectionWrapper = googleConnectionWrapper;
        mAccountDataProvider = accountDataProvider;
        mUserDataManager = userDataManager;
        mApplicationManager = applicationManager;
    }

    /**
     * Executes social sign on flow.
     *
     * @return an emitter of data
     */
    @NonNull
    @Override
    public Single<Either<LoginError, LoginModelData>> login() {
        return googleLogin()
                .flatMap(this::loginAmp)
                .map(either -> LoginModelDataMapper.fromCreateUserResponse(either, mapToLoginModelDataCode()));
    }

    @Override
    public void followUp() {
        // A call made before a successful login, or a second call, does nothing.
        mFollowUp.ifPresent(Runnable::run);
        mFollowUp = Optional.empty();
    }

    @Override
    public void rollBack() {
        mRollBack.ifPresent(Runnable::run);
        mRollBack = Optional.empty();
    }

    private Single<GoogleSessionInfo> googleLogin() {
        // Unwraps the wrapper's Either so that a Left becomes an error Single and a Right emits
        // the session, which means loginAmp only ever receives a session.
        return RxJavaInterop.toV2Single(mGoogleConnectionWrapper.login())
                .flatMap(e -> e.map(Single::error, Single::just));
    }

    private Single<Either<ConnectionError, CreateUserAccountResponse>> loginAmp(GoogleSessionInfo sessionInfo) {
        // doOnSuccess stores the two actions only for a Right. A Left passes through unchanged and
        // leaves any earlier actions in place.
        return RxJavaInterop.toV2Single(mAccountDataProvider.loginOrCreateOauthUser(
                sessionInfo.getEmail(),
                sessionInfo.getAccessToken(),
                TOKEN_TYPE_GOOGLE,
                sessionInfo.getUserId())
        ).doOnSuccess(either ->
                either.apply((error) -> {
                }, (response) -> {
                    mFollowUp = createFollowUp(sessionInfo, response);
                    mRollBack = createRollBack();
                }));
    }

    private Optional<Runnable> createFollowUp(GoogleSessionInfo sessionInfo,
                                              CreateUserAccountResponse response) {
        // Deferred so that the sign-in state is written only when followUp() runs.
        return Optional.of(() -> updateLoginStatus(sessionInfo, response));
    }

    private Optional<Runnable> createRollBack() {
        return Optional.of(() -> {
            mGoogleConnectionWrapper.logout();
            mApplicationManager.setShouldClearAndResyncData(false);
            mUserDataManager.clearGooglePlusCredit();
            mUserDataManager.setOauths(null);
        });
    }

    private void updateLoginStatus(GoogleSessionInfo sessionInfo, CreateUserAccountResponse response) {
        // Unlike the Facebook path, this step never calls setSignedIn and only records the Google
        // sign-in.
        mUserDataManager.setGPlusSignedIn(sessionInfo.getEmail(), sessionInfo.getUserId(),
                response.sessionId(), response.profileId(), sessionInfo.getUserName(),
                response.accountType());

        mApplicationManager.setLastLoggedInUserId(response.profileId());
    }

    private Function<Integer, LoginError> mapToLoginModelDataCode() {
        return code -> {
            // Switching unboxes the Integer, so a null code would throw a NullPointerException.
            // For example, 4 gives DUAL_LOGIN and 7 gives UNKNOWN.
            switch (code) {
                // code 4 is reported as a dual login
                case 4:
                    return LoginError.create(LoginError.Code.DUAL_LOGIN);
                default:
                    return LoginError.create(LoginError.Code.UNKNOWN);
            }
        };
    }

    private Throwable throwable(String s) {
        return new Throwable(TAG + " : " + s);
    }
}
