/*
 * Runs an OAuth sign-in as one reactive chain and hands the follow-up account setup to the caller
 * as an interception. perform obtains the subclass's access token, looks up the global config for
 * the OAuth email, and on a Right result logs in or creates the account. A successful account
 * response is wrapped by interception, whose deferred step stores the sign-in oauths, updates the
 * location config, then chains the user-profile and taste-profile loads. Subclasses supply the
 * token and the error mapping, and may override the two success hooks.
 */
package com.pridebex.jalsalin.signin;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.profile.ProfileApi;
import com.pridebex.jalsalin.profile.ProfileUtils;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.pridebex.jalsalin.taste.TasteProfileUtils;
import com.pridebex.jalsalin.utils.None;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import rx.Single;

/**
 * Performs logic encapsulating:
 * - logic specific to AMP
 * - user profile calls after successful authentication
 */
public abstract class AMPSignInOperation<ErrorType> {

    /**
     * Used by rollback, and queried for the user subscription during the location config update.
     */
    private final ApplicationManager mApplicationManager;
    private final UserDataManager mUserDataManager;
    private final AccountDataProvider mAccountDataProvider;
    private final LocalizationConfigProvider mLocalizationConfigProvider;
    /**
     * Supplies the email, token type and user id for the login call, and the email for both config
     * lookups.
     */
    private final OauthInfo mOauthInfo;

    private final ProfileApi mProfileApi;
    private final TasteProfileService mTasteProfileService;
    private final ClientConfig mClientConfig;

    public AMPSignInOperation(final AccountDataProvider accountDataProvider,
                              final ApplicationManager applicationManager,
                              final ClientConfig clientConfig,
                              final LocalizationConfigProvider localeConfigProvider,
                              final OauthInfo oauthInfo,
                              final ProfileApi profileApi,
                              final TasteProfileService tasteProfileService) {
        Validate.argNotNull(accountDataProvider, "accountDataProvider");
        Validate.argNotNull(applicationManager, "applicationManager");
        Validate.argNotNull(clientConfig, "clientConfig");
        Validate.argNotNull(localeConfigProvider, "localizationConfigProvider");
        Validate.argNotNull(oauthInfo, "oauthInfo");
        Validate.argNotNull(profileApi, "profileApi");
        Validate.argNotNull(tasteProfileService, "tasteProfileService");

        mAccountDataProvider = accountDataProvider;
        mApplicationManager = applicationManager;
        mClientConfig = clientConfig;
        mLocalizationConfigProvider = localeConfigProvider;
        mOauthInfo = oauthInfo;
        mProfileApi = profileApi;
        mTasteProfileService = tasteProfileService;
        // Cached from the application manager after the null checks above, so it is never taken
        // from a null manager.
        mUserDataManager = mApplicationManager.user();
    }

    /**
     * Get access token
     */
    protected abstract Single<String> accessToken();

    /**
     * Convert error as encountered in oauth to error type for this operation
     * @param error oauth error
     */
    protected abstract ErrorType errorFrom(ConnectionError error);
    /**
     * Something generic went wrong
     */
    protected abstract ErrorType genericError();

    /**
     * on success loading user profile
     */
    protected void onUserProfileSuccessfullyLoaded(){
    }

    /**
     * on success loading taste profile
     */
    protected void onTasteProfileSuccessfullyLoaded() {
    }

    /**
     * Must run on the main thread, as Validate.isMainThread checks; it only sets the
     * clear-and-resync flag back to false. interception passes it to InterceptionUtils.rx as the
     * rollback action.
     */
    public void rollback() {
        Validate.isMainThread();
        mApplicationManager.setShouldClearAndResyncData(false);
    }

    /**
     * Final so subclasses cannot change the order: token first, then config lookup, then login. A
     * Left from the config lookup or from login reaches the caller as the outer Left.
     */
    public final Single<Either<ConnectionError, Interception<String, None, ErrorType>>> perform(){
        return accessToken()
                .flatMap(
                        accessToken -> mLocalizationConfigProvider.globalConfigByEmail(mOauthInfo.email())
                                .flatMap(RxUtils.eitherRight(() -> loginWithOauth(accessToken))));
    }

    private Single<Either<ConnectionError, Interception<String, None, ErrorType>>> loginWithOauth(final String accessToken){
        // onErrorReturn turns an exception from the login call into a Left server error that keeps
        // the throwable, so the Single succeeds instead of failing. It sits before compose, so
        // exceptions thrown later by interception are not converted here.
        return mAccountDataProvider.loginOrCreateOauthUser(mOauthInfo.email(),
                accessToken, mOauthInfo.tokenType(), mOauthInfo.userId())
                .onErrorReturn(e -> Either.left(ConnectionError.serverError().withThrowable(e)))
                .compose(RxUtils.mapRight(this::interception));
    }

    final Interception<String, None, ErrorType> interception(final CreateUserAccountResponse createUserAccountResponse) {
        // The profile id is the interception's value. Each chained step yields an Optional error,
        // which the lambda maps to errorFrom when present or to Right(None.PLACEHOLDER) when
        // empty. A thrown exception maps to genericError.
        return InterceptionUtils.rx(createUserAccountResponse.profileId(),
                updateUserPreferenceIfConfigAvailable(createUserAccountResponse)
                        .flatMap(RxUtils.orElse(this::loadUserProfile))
                        .flatMap(RxUtils.orElse(this::loadTasteProfile)),
                optError -> {
                    if (optError.isPresent()) {
                        return Either.left(errorFrom(optError.get()));
                    } else {
                        return Either.right(None.PLACEHOLDER);
                    }
                }, e -> genericError(), this::rollback);
    }

    private Single<Optional<ConnectionError>> updateUserPreferenceIfConfigAvailable(
            final CreateUserAccountResponse createUserAccountResponse) {
        // defer delays the preference write and the local config lookup until subscription, so
        // building the interception has no side effects.
        return Single.defer(() -> {
            updateSignInPreference(createUserAccountResponse);
            return LocationConfigUtils.updateLocationConfig(
                    mLocalizationConfigProvider.localConfigByEmail(mOauthInfo.email()),
                    mClientConfig,
                    mApplicationManager.userSubscription());
        });
    }


    /**
     * Update user oauths based on {@param createUserAccountResponse}
     * @param createUserAccountResponse response after oauth
     */
    protected void updateSignInPreference(final CreateUserAccountResponse createUserAccountResponse) {
        Validate.argNotNull(createUserAccountResponse, "createUserAccountResponse");
        // Stores the response's oauths string on the user data manager; an override should keep
        // this write or call super.
        mUserDataManager.setOauths(createUserAccountResponse.getOauthsString());
    }

    final Single<Optional<ConnectionError>> loadUserProfile() {
        return ProfileUtils.loadUserProfile(mProfileApi,
                Optional.of(this::onUserProfileSuccessfullyLoaded)
        );
    }

    final Single<Optional<ConnectionError>> loadTasteProfile() {
        // The hook runs only when the load reports no error; a present error is passed on
        // unchanged.
        return TasteProfileUtils.loadTasteProfile(mTasteProfileService, mUserDataManager).doOnSuccess(optError -> {
            if (!optError.isPresent()) {
                onTasteProfileSuccessfullyLoaded();
            }
        });
    }
}
