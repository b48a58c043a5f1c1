/*
 * Wraps the account API for email login, password update and sign-up, and adds a relogin that
 * stores the new session. All methods except relogin return the API's Single of Either unchanged
 * for the caller to subscribe to. relogin subscribes itself and writes a successful response into
 * the user data manager.
 */
package com.pridebex.jalsalin.signin;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.retrofit.signin.AccountApi;
import com.pridebex.jalsalin.utils.CarrierUtils;
import com.jalsalin.functional.Either;

import javax.inject.Inject;

import rx.Single;

public class AccountHelper {

    private final AccountApi mAccountApi;
    private final ApplicationManager mApplicationManager;
    private final UserDataManager mUserDataManager;
    private final CarrierUtils mCarrierUtils;

    /**
     * No null checks are done, so applicationManager must be non-null because user() is called on
     * it here.
     */
    @Inject
    public AccountHelper(final AccountApi accountApi,
                  final ApplicationManager applicationManager,
                  final CarrierUtils carrierUtils) {
        mAccountApi = accountApi;
        mApplicationManager = applicationManager;
        mCarrierUtils = carrierUtils;
        mUserDataManager = applicationManager.user();
    }

    /**
     * The email is read before the login token is reset. A Right response marks the user signed in
     * with its session id, profile id, account type and login token, passing null and 0 for two
     * other arguments. A Left response changes nothing, and a thrown error goes to
     * IHeartApplication.onException.
     */
    public void relogin(final String password) {
        final String email = mApplicationManager.user().getEmail();
        mApplicationManager.user().resetLoginToken();
        logIn(email, password)
            .subscribe(loginResponse -> loginResponse.right().ifPresent(
                    response -> mUserDataManager.setSignedIn(email, response.sessionId(), response.profileId(), response.accountType(), null, 0, response.loginToken())),
                    IHeartApplication::onException);
    }

    public Single<Either<ConnectionError, LoginResponse>> logIn(final String email, final String password) {
        return mAccountApi.login(email, password);
    }

    public Single<Either<ConnectionError, GenericStatusResponse>> updatePassword(final String email, final String password) {
        // AccountApi.updatePassword takes the password first, so the arguments go in the reverse
        // of this method's order.
        return mAccountApi.updatePassword(password, email);
    }

    public Single<Either<ConnectionError, CreateUserAccountResponse>> signUp(final String email,
                                                                             final String password,
                                                                             final String firstName,
                                                                             final String lastName,
                                                                             final String zipCode,
                                                                             final String birthYear) {
        // Adds app details to the user fields: install time, the literal true, client type,
        // terms-accepted date, carrier, package name and version.
        return mAccountApi.loginOrCreateUser(email, password, firstName, lastName, zipCode, birthYear,
                mApplicationManager.applicationInstallTime(), true, AppConfig.instance().getClientType(),
                mUserDataManager.termAcceptedDate(), mCarrierUtils.getCarrier(), mApplicationManager.getAppllicationPname(),
                mApplicationManager.applicationVersion());
    }
}
