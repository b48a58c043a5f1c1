package com.pridebex.jalsalin.model.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.retrofit.signin.AccountApi;
import com.pridebex.jalsalin.utils.CarrierUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import javax.inject.Inject;

import rx.Single;

/**
 * Builds the OAuth login-or-create request, adding client type, carrier, package name, app version
 * and install time to the caller's credentials.
 */
public class AccountDataProvider {

    private final AccountApi mAccountApi;
    private final ApplicationManager mApplicationManager;
    private final AppConfig mAppConfig;
    private final CarrierUtils mCarrierUtils;


    @Inject
    public AccountDataProvider(@NonNull final AccountApi accountApi,
                               @NonNull final ApplicationManager applicationManager,
                               @NonNull final AppConfig appConfig,
                               @NonNull final CarrierUtils carrierUtils) {

        // Rejects null dependencies when the object is constructed instead of on the first
        // request.
        Validate.argNotNull(accountApi, "accountApi");
        Validate.argNotNull(applicationManager, "applicationManager");
        Validate.argNotNull(appConfig, "appConfig");
        Validate.argNotNull(carrierUtils, "carrierUtils");

        mAccountApi = accountApi;
        mApplicationManager = applicationManager;
        mAppConfig = appConfig;
        mCarrierUtils = carrierUtils;
    }

    /**
     * Logs the customer in using a user id and an API key into the account
     * and provides the user details
     * @param email customer email
     * @param accessToken api access key (provided by oauth)
     * @param tokenType, oauth token type
     * @param oauthUuid, user id when used in conjunction with the access token
     * @return either with ConnectionError or CreateUserAccountResponse(user details)
     */
    @SuppressWarnings("PMD.ExcessiveParameterList")
    public @NonNull Single<Either<ConnectionError, CreateUserAccountResponse>> loginOrCreateOauthUser(
            @NonNull final Optional<String> email,
            @NonNull final String accessToken,
            @NonNull final String tokenType,
            @NonNull final String oauthUuid) {

        // email must not be null itself. Use Optional.empty() when there is no email.
        Validate.argNotNull(email, "email");
        Validate.argNotEmpty(accessToken, "accessToken");
        Validate.argNotEmpty(tokenType, "tokenType");
        Validate.argNotEmpty(oauthUuid, "oauthUuid");

        // The API takes oauthUuid before accessToken, which is the reverse of this method's
        // parameter order.
        return mAccountApi.loginOrCreateOauthUser(
                email,
                oauthUuid,
                accessToken,
                tokenType,
                mAppConfig.getClientType(),
                mCarrierUtils.getCarrier(),
                mApplicationManager.getAppllicationPname(),
                mApplicationManager.applicationVersion(),
                mApplicationManager.applicationInstallTime()
        );
    }


    /**
     * Logs the customer in using a user id and an API key into the account
     * and provides the user details
     *
     * @param accessToken api access key (provided by oauth)
     * @param tokenType, oauth token type
     * @param oauthUuid, user id when used in conjunction with the access token
     * @return either with ConnectionError or CreateUserAccountResponse(user details)
     */
    public @NonNull Single<Either<ConnectionError, CreateUserAccountResponse>> loginOrCreateOauthUser(
            @NonNull final String accessToken,
            @NonNull final String tokenType,
            @NonNull final String oauthUuid) {

        Validate.argNotEmpty(accessToken, "accessToken");
        Validate.argNotEmpty(tokenType, "tokenType");
        Validate.argNotEmpty(oauthUuid, "oauthUuid");

        // Without an email, this delegates with an empty Optional.
        return loginOrCreateOauthUser(Optional.empty(), accessToken, tokenType, oauthUuid);
    }


    /**
     * Logs the customer in using a user id and an API key into the account
     * and provides the user details
     * @param email customer email, may be null
     * @param accessToken api access key (provided by oauth)
     * @param tokenType, oauth token type
     * @param oauthUuid, user id when used in conjunction with the access token
     * @return either with ConnectionError or CreateUserAccountResponse(user details)
     */
    @SuppressWarnings("PMD.ExcessiveParameterList")
    public @NonNull Single<Either<ConnectionError, CreateUserAccountResponse>> loginOrCreateOauthUser(
            @Nullable final String email,
            @NonNull final String accessToken,
            @NonNull final String tokenType,
            @NonNull final String oauthUuid) {

        Validate.argNotEmpty(accessToken, "accessToken");
        Validate.argNotEmpty(tokenType, "tokenType");
        Validate.argNotEmpty(oauthUuid, "oauthUuid");

        // A null email becomes an empty Optional. A literal null email does not compile here,
        // because it matches both the String and the Optional overloads.
        return loginOrCreateOauthUser(Optional.ofNullable(email), accessToken, tokenType, oauthUuid);
    }
}
