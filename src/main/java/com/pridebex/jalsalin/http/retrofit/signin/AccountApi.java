/*
 * Wraps the remote account endpoints (password login, token logins, email or OAuth
 * signup-or-login, password reset and change, and OAuth credential removal) as Rx Singles that
 * emit Either an error or one parsed response. Each public method gets a fresh service proxy from
 * the factory and turns the Retrofit result into an Either through RetrofitUtils. A received
 * response goes to the nested Parser, which checks the HTTP status and reduces the parsed list to
 * its first element. Most methods also validate their arguments and add host, device and session
 * values from app-wide singletons and UserDataManager. Schedulers are applied last through
 * Rx.applyRetrofitSchedulers.
 */
package com.pridebex.jalsalin.http.retrofit.signin;

import android.os.Build;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.CreateUserAccountResponseReader;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.EntityWithParser;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.GenericStatusResponseReader;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.LoginTokenResponse;
import com.pridebex.jalsalin.api.LoginTokenResponseReader;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.http.rest.TrackingParam;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.RetrofitUtils;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.google.gson.JsonObject;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Single;

/**
 * Account service used for login, signup and password operations.
 */
@Singleton
public class AccountApi {

    /**
     * Source of the service proxy, asked again on every request through apiService().
     */
    private final RetrofitApiFactory mApiFactory;
    /**
     * Supplies the profile and session ids, read when each request method is called rather than
     * when this object is built.
     */
    private final UserDataManager mUserDataManager;
    /**
     * Formats the tracking string sent by the two signup-or-login calls; see getTrackingParams.
     */
    private final TrackingParam mTrackingParam = new TrackingParam();

    /**
     * Both collaborators are required, so a null argument fails here through Validate.argNotNull
     * instead of at request time.
     */
    @Inject
    public AccountApi(final RetrofitApiFactory apiFactory,
                      final UserDataManager userDataManager) {
        Validate.argNotNull(apiFactory, "ApiFactory");
        Validate.argNotNull(userDataManager, "UserDataManager");
        mApiFactory = apiFactory;
        mUserDataManager = userDataManager;
    }

    /**
     * Login for the current device: takes the device id from ApplicationManager and leaves both
     * optional flags empty, so each one defaults to true.
     */
    public Single<Either<ConnectionError, LoginResponse>> login(final String email,
                                                                final String password) {
        return login(email, password, deviceId());
    }

    /**
     * Passes two empty Optionals, so the server receives true for both setCurrentStreamer and
     * generateToken.
     */
    public Single<Either<ConnectionError, LoginResponse>> login(final String email,
                                                                final String password,
                                                                final String deviceId) {
        return login(email, password, deviceId, Optional.empty(), Optional.empty());
    }

    /**
     * Checks all five arguments, including the Optionals themselves, then sends the host name and
     * Build.MODEL along with the given device id. An empty Optional becomes true, so only
     * Optional.of(false) turns a flag off.
     */
    public Single<Either<ConnectionError, LoginResponse>> login(final String email,
                                                                final String password,
                                                                final String deviceId,
                                                                final Optional<Boolean> setCurrentStreamer,
                                                                final Optional<Boolean> generateToken) {
        Validate.notNull(email, "email");
        Validate.notNull(password, "password");
        Validate.notNull(deviceId, "deviceId");
        Validate.notNull(setCurrentStreamer, "setCurrentStreamer");
        Validate.notNull(generateToken, "generateToken");
        // toEitherWithResponse yields either a ConnectionError or the raw Response. The second map
        // keeps a left as it is and parses a right, which gives one flat Either instead of a
        // nested one, and the parser can still turn a received response into a left.
        return apiService().login(email, password, host(), deviceName(), deviceId, setCurrentStreamer.orElse(true), generateToken.orElse(true))
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, LoginResponse>>map(Either::left, Parser::parseToLogin))
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Requests a password reset for the user name and sends the stored profile and session ids as
     * they are when the method is called.
     */
    public Single<Either<ConnectionError, GenericStatusResponse>> forgotPassword(final String userName) {
        Validate.notNull(userName, "userName");

        return apiService().forgotPassword(userName, profileId(), sessionId())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, GenericStatusResponse>>map(Either::left, Parser::parseToGeneric))
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Sends the profile and session ids twice, filling two separate parameter pairs of the service
     * method, so both pairs carry the same values.
     */
    public Single<Either<ConnectionError, GenericStatusResponse>> updatePassword(final String newPassword, final String oldPassword) {
        Validate.notNull(newPassword, "newPassword");
        Validate.notNull(oldPassword, "oldPassword");

        return apiService().updatePassword(newPassword, oldPassword,
                profileId(), sessionId(), profileId(), sessionId())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, GenericStatusResponse>>map(Either::left, Parser::parseToGeneric))
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Removes the OAuth credential of the given token type. It doubles the profile and session ids
     * as updatePassword does, and its answer goes through the status-only parser.
     */
    public Single<Either<ConnectionError, GenericStatusResponse>> removeOauthCred(final String accessTokenType) {
        Validate.notNull(accessTokenType, "accessTokenType");

        return apiService().removeOauthCred(accessTokenType,
                profileId(), sessionId(), profileId(), sessionId())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, GenericStatusResponse>>map(Either::left, Parser::parseToGeneric))
                .compose(Rx::applyRetrofitSchedulers);

    }

    /**
     * Sends email, password and profile details to the loginOrCreateUser endpoint. Host, device
     * name and device id come from the environment helpers, not from arguments.
     */
    public Single<Either<ConnectionError, CreateUserAccountResponse>> loginOrCreateUser(final String email,
                                                                                        final String password,
                                                                                        final String zipCode,
                                                                                        final String birthYear,
                                                                                        final String gender,
                                                                                        final String emailOptOut,
                                                                                        final String appInstallTime,
                                                                                        final boolean sendWelcomeEmail,
                                                                                        final String clientType,
                                                                                        final String tacDate,
                                                                                        final String carrier,
                                                                                        final String pName,
                                                                                        final String applicationVersion) {
        Validate.notNull(email, "email");
        Validate.notNull(password, "password");
        Validate.notNull(zipCode, "zipCode");
        Validate.notNull(birthYear, "birthYear");
        Validate.notNull(gender, "gender");
        Validate.notNull(emailOptOut, "emailOptOut");
        Validate.notNull(appInstallTime, "appInstallTime");
        Validate.notNull(sendWelcomeEmail, "sendWelcomeEmail");
        Validate.notNull(clientType, "clientType");
        Validate.notNull(tacDate, "tacDate");
        Validate.notNull(carrier, "carrier");
        Validate.notNull(pName, "pName");
        Validate.notNull(applicationVersion, "applicationVersion");

        // carrier, clientType, pName and applicationVersion are not sent as separate fields. They
        // reach the server only inside this tracking string, together with the device id.
        final String trackingParams = getTrackingParams(carrier, clientType, pName, applicationVersion);

        // sendWelcomeEmail is sent as its string form, "true" or "false", and the later boolean
        // argument is the literal true.
        return apiService().loginOrCreateUser(
                email, password,
                zipCode, birthYear, gender,
                host(), deviceName(), deviceId(),
                appInstallTime,
                String.valueOf(sendWelcomeEmail),
                emailOptOut,
                tacDate,
                true,
                trackingParams,
                profileId(), sessionId())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, CreateUserAccountResponse>>map(Either::left, Parser::parseToCreateUserAccount))
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * OAuth counterpart of loginOrCreateUser that builds the same tracking string. When
     * optionalOauthId is empty, null is passed for that service field, and the three boolean
     * arguments are the literal true.
     */
    public Single<Either<ConnectionError, CreateUserAccountResponse>> loginOrCreateOauthUser(final Optional<String> optionalOauthId,
                                                                                            final String oauthUuid,
                                                                                            final String accessToken,
                                                                                            final String accessTokenType,
                                                                                            final String clientType,
                                                                                            final String carrier,
                                                                                            final String pName,
                                                                                            final String applicationVersion,
                                                                                            final String appInstallTime) {
        Validate.notNull(oauthUuid, "oauthUuid");
        Validate.notNull(accessToken, "accessToken");
        Validate.notNull(accessTokenType, "accessTokenType");
        Validate.notNull(clientType, "clientType");
        Validate.notNull(carrier, "carrier");
        Validate.notNull(pName, "pName");
        Validate.notNull(applicationVersion, "applicationVersion");
        Validate.notNull(appInstallTime, "appInstallTime");

        final String trackingParams = getTrackingParams(carrier, clientType, pName, applicationVersion);
        return apiService().loginOrCreateOauthUser(optionalOauthId.orElse(null),
                host(), oauthUuid,
                true, deviceName(),
                deviceId(), accessToken,
                accessTokenType, appInstallTime,
                true,
                true,
                trackingParams,
                profileId(), sessionId())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, CreateUserAccountResponse>>map(Either::left, Parser::parseToCreateUserAccount))
                .compose(Rx::applyRetrofitSchedulers);

    }

    /**
     * Sends the requested profile and session ids and, separately, the ones held by
     * UserDataManager, so the two pairs are independent values that need not match.
     */
    public Single<Either<ConnectionError, LoginTokenResponse>> getLoginToken(final String profileId,
                                                                             final String sessionId) {

        Validate.notNull(profileId, "profileId");
        Validate.notNull(sessionId, "sessionId");

        return apiService().getLoginToken(profileId, sessionId,
                profileId(), sessionId())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, LoginTokenResponse>>map(Either::left, Parser::parseToLoginWithToken))
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Unlike login, this takes the device id, device name and host from the caller instead of the
     * environment helpers. Only the profile and session ids still come from UserDataManager, and
     * the answer uses the same parser as password login.
     */
    public Single<Either<ConnectionError, LoginResponse>> loginWithToken(final String profileId,
                                                                         final String loginToken,
                                                                         final String deviceId,
                                                                         final String deviceName,
                                                                         final long timeStamp,
                                                                         final String hashCode,
                                                                         final String hostName) {

        Validate.notNull(profileId, "profileId");
        Validate.notNull(loginToken, "loginToken");
        Validate.notNull(deviceId, "deviceId");
        Validate.notNull(deviceName, "deviceName");
        Validate.notNull(timeStamp, "timeStamp");
        Validate.notNull(hashCode, "hashCode");
        Validate.notNull(hostName, "hostName");

        return apiService().loginWithToken(profileId, hostName, hashCode, timeStamp,
                loginToken, deviceName,
                deviceId,
                profileId(), sessionId())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, LoginResponse>>map(Either::left, Parser::parseToLogin))
                .compose(Rx::applyRetrofitSchedulers);

    }

    /**
     * The token is passed on without a check. Host, device id and device name come from the
     * current environment, and the answer is parsed like an account creation result.
     */
    public Single<Either<ConnectionError, CreateUserAccountResponse>> loginWithShortLivedToken(final String token) {
        return apiService().loginWithShortLivedToken(host(), token, deviceId(), deviceName())
                .map(RetrofitUtils::toEitherWithResponse)
                .map(response -> response.<Either<ConnectionError, CreateUserAccountResponse>>map(Either::left, Parser::parseToCreateUserAccount))
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Starts from an empty base string, so the result holds only what appendTrackingParameters
     * adds for these values and the current device id.
     */
    private String getTrackingParams(final String carrier,
                                     final String clientType,
                                     final String pName,
                                     final String applicationVersion) {

        return mTrackingParam.appendTrackingParameters("",
                carrier,
                clientType,
                pName,
                deviceId(),
                applicationVersion);
    }

    /**
     * Read on every call, so a request built after the stored profile changes sends the new id.
     */
    private String profileId() {
        return mUserDataManager.profileId();
    }

    private String sessionId() {
        return mUserDataManager.sessionId();
    }

    /**
     * Host name held by the application singleton.
     */
    private String host() {
        return IHeartApplication.instance().getHostName();
    }

    private String deviceId() {
        return ApplicationManager.instance().getDeviceId();
    }

    /**
     * Android's device model string, sent as the device name.
     */
    private static String deviceName() {
        return Build.MODEL;
    }

    /**
     * Nothing is cached in this class, so each request asks the factory for its service proxy
     * again.
     */
    private AccountApiService apiService() {
        return mApiFactory.createApi(AccountApiService.class);
    }

    /**
     * Turns a received Retrofit response into Either a ConnectionError or one parsed entity. The
     * four parse methods share one shape: a non-200 status goes through handleError, the body text
     * is parsed into a list, and any exception along the way becomes a parser problem.
     */
    public static class Parser {

        /**
         * Uses the template parser seeded with an empty LoginResponse, while the other three
         * parsers use a reader's LIST_FROM_JSON_STRING.
         */
        static Either<ConnectionError, LoginResponse> parseToLogin(final Response<JsonObject> response) {
            final int code = response.code();
            try {
                // Only exactly 200 counts as success, so a 201 or 204 still goes through
                // handleError first.
                if (code != HttpURLConnection.HTTP_OK) {
                    handleError(response);
                }
                // Parses the JSON text of the body, then result() keeps the first entity or turns
                // an empty list into a generic problem.
                return result(ParseEntityTemplateJson.create(new LoginResponse()).parse(response.body().toString()));
            } catch (final Exception e) {
                // Catching Exception folds a DataError raised by handleError, JSON failures and
                // I/O failures into the same parser-problem left.
                return connectionError(e);
            }
        }

        /**
         * Same flow as parseToLogin, reading the body as a list of LoginTokenResponse.
         */
        static Either<ConnectionError, LoginTokenResponse> parseToLoginWithToken(final Response<JsonObject> response) {
            final int code = response.code();
            try {
                if (code != HttpURLConnection.HTTP_OK) {
                    handleError(response);
                }
                return result(LoginTokenResponseReader.LIST_FROM_JSON_STRING.parse(response.body().toString()));
            } catch (final Exception e) {
                return connectionError(e);
            }
        }

        /**
         * Same flow for calls whose answer is a status response.
         */
        static Either<ConnectionError, GenericStatusResponse> parseToGeneric(final Response<JsonObject> response) {
            final int code = response.code();
            try {
                if (code != HttpURLConnection.HTTP_OK) {
                    handleError(response);
                }
                return result(GenericStatusResponseReader.LIST_FROM_JSON_STRING.parse(response.body().toString()));
            } catch (final Exception e) {
                return connectionError(e);
            }
        }

        /**
         * Same flow, reading the body as a list of CreateUserAccountResponse. It serves both
         * signup-or-login calls and the short-lived token login.
         */
        static Either<ConnectionError, CreateUserAccountResponse> parseToCreateUserAccount(final Response<JsonObject> response) {
            final int code = response.code();
            try {
                if(code  != HttpURLConnection.HTTP_OK) {
                    handleError(response);
                }
                return result(CreateUserAccountResponseReader.LIST_FROM_JSON_STRING.parse(response.body().toString()));
            } catch (final Exception e) {
                return connectionError(e);
            }
        }

        /**
         * Reads the error body as text, parses it as a JSON object and lets EntityWithParser
         * inspect it. A server-reported error leaves as DataError, and a non-JSON body raises
         * JSONException; either one ends in the calling parser's catch.
         */
        private static void handleError(final Response<?> response) throws DataError, JSONException, IOException {
            JSONObject jsonObject = new JSONObject(response.errorBody().string());
            EntityWithParser.handleError(jsonObject);
        }

        /**
         * Example: a list of two entities gives right(first) and drops the second; an empty list
         * gives left(genericProblem).
         */
        private static <T> Either<ConnectionError, T> result(final List<T> list) {
            if (list.isEmpty()) {
                return Either.left(ConnectionError.genericProblem());
            }
            return Either.right(list.get(0));
        }

        private static <T> Either<ConnectionError, T> connectionError(final Throwable e) {
            // Stores both the throwable and its message on the error. The error is always a parser
            // problem, whether the cause was a server error, bad JSON or I/O.
            return Either.left(ConnectionError.parserProblem().withThrowable(e).withStringData(e.getMessage()));
        }

    }

}
