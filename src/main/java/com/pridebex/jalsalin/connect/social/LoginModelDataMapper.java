/*
 * Converts server responses, which are either a ConnectionError or a login or create-account
 * payload, into Either<LoginError, LoginModelData>. Failures go through loginError, which finds a
 * numeric code and hands it to the caller's function to pick a LoginError. Successes copy the
 * session fields into a LoginModelData.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

public class LoginModelDataMapper {

    /**
     * The left side becomes a LoginError. The right side becomes data whose oauthsToString is
     * always empty, because a login response offers no oauths string.
     */
    @NonNull
    public static Either<LoginError, LoginModelData> fromLoginResponse(
            @NonNull Either<ConnectionError, LoginResponse> response,
            @NonNull Function<Integer, LoginError> loginErrorFunction) {
        Validate.argNotNull(response, "response");
        Validate.argNotNull(loginErrorFunction, "function");
        if (response.isLeft()) {
            return Either.left(loginError(response.left().get(), loginErrorFunction));
        }
        LoginResponse loginResponse = response.right().get();
        return Either.right(
                LoginModelData.builder()
                        .profileId(loginResponse.profileId())
                        .sessionId(loginResponse.sessionId())
                        .loginToken(loginResponse.loginToken())
                        .accountType(loginResponse.accountType())
                        .oauthsToString(Optional.<String>empty())
                        .build());
    }

    @NonNull
    public static Either<LoginError, LoginModelData> fromCreateUserResponse(
            @NonNull Either<ConnectionError, CreateUserAccountResponse> response,
            @NonNull Function<Integer, LoginError> loginErrorFunction,
            boolean checkIsNewUser) {
        Validate.argNotNull(response, "response");
        Validate.argNotNull(loginErrorFunction, "function");
        // Folds the Either with one function per side. With checkIsNewUser set, an existing
        // account is turned into an error instead of a session. A null oauths string becomes
        // Optional.empty().
        return response.map(error -> Either.left(loginError(error, loginErrorFunction)),
                createResponse -> checkIsNewUser ? createBasedOnNewUserFlag(createResponse)
                                                 : Either.right(
                                                         LoginModelData.builder()
                                                                 .profileId(createResponse.profileId())
                                                                 .sessionId(createResponse.sessionId())
                                                                 .loginToken(createResponse.loginToken())
                                                                 .accountType(createResponse.accountType())
                                                                 .oauthsToString(Optional.ofNullable(createResponse.getOauthsString()))
                                                                 .build()));
    }

    /**
     * Same as the three-argument form with checkIsNewUser false, so an existing user still yields
     * a session.
     */
    @NonNull
    public static Either<LoginError, LoginModelData> fromCreateUserResponse(
            @NonNull Either<ConnectionError, CreateUserAccountResponse> response,
            @NonNull Function<Integer, LoginError> loginErrorFunction) {
        Validate.argNotNull(response, "response");
        Validate.argNotNull(loginErrorFunction, "function");
        return fromCreateUserResponse(response, loginErrorFunction, false);
    }

    /**
     * When the server reports the user as not new, returns a CODE_DUPLICATE_ACCOUNT error. This
     * lets a sign-up flow refuse to silently log into an account that already exists.
     */
    private static Either<LoginError, LoginModelData> createBasedOnNewUserFlag(CreateUserAccountResponse response){
        return !response.isNewUser()
               ? Either.left(LoginError.create(LoginError.Code.CODE_DUPLICATE_ACCOUNT))
               : Either.right(
                       LoginModelData.builder()
                               .profileId(response.profileId())
                               .sessionId(response.sessionId())
                               .loginToken(response.loginToken())
                               .accountType(response.accountType())
                               .oauthsToString(Optional.ofNullable(response.getOauthsString()))
                               .build());
    }

    /**
     * Picks the code in priority order. First comes the code inside a DataError's nested error.
     * Then comes the connection's own code, if it is positive. Otherwise the result is UNKNOWN.
     */
    private static LoginError loginError(ConnectionError error,
            Function<Integer, LoginError> loginErrorFunction) {
        Throwable throwable = error.throwable();
        int errorCode = error.code();
        // Example: a DataError whose nested error has code 7 gives apply(7), even if the
        // connection code is 500.
        if (throwable != null) {
            if (throwable instanceof DataError) {
                DataError dataError = (DataError) throwable;
                if (dataError.getError() != null) {
                    return loginErrorFunction.apply(dataError.getError().getCode());
                }
            }
        }
        // Example: code 401 with no usable DataError gives apply(401). Code 0 with an IOException
        // gives UNKNOWN, and loginErrorFunction is never called.
        if (errorCode > 0) {
            return loginErrorFunction.apply(errorCode);
        }
        return LoginError.create(LoginError.Code.UNKNOWN);
    }
}
