/*
 * Immutable login failure holding a reason code and optional key-value details; instances come
 * only from the two static factories, and the constructor stores both values as given.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.jalsalin.error.Validate;

import java.util.Map;

public class LoginError {

    /**
     * Builds an error carrying extra details; pass an empty Optional rather than null when there
     * are none.
     */
    @NonNull
    public static LoginError create(@NonNull Code code, @NonNull Optional<Map<String, String>> info) {
        Validate.argNotNull(code, "code");
        Validate.argNotNull(info, "info");
        return new LoginError(code, info);
    }

    /**
     * Shortcut for errors without details, which supplies an empty Optional.
     */
    @NonNull
    public static LoginError create(@NonNull Code code) {
        Validate.argNotNull(code, "code");
        return new LoginError(code, Optional.<Map<String, String>>empty());
    }

    private final Code mCode;
    private final Optional<Map<String, String>> mInfo;

    private LoginError(Code code, Optional<Map<String, String>> info) {
        mCode = code;
        mInfo = info;
    }

    @NonNull
    public Code code() {
        return mCode;
    }

    @NonNull
    public Optional<Map<String, String>> info() {
        return mInfo;
    }

    /**
     * Failure reasons; the mapper falls back to UNKNOWN when no code can be recovered.
     */
    public enum Code {
        USER_NOT_FOUND,
        BAD_PASSWORD,
        TOO_MANY_LOGIN,
        NEED_FIRST_LAST_NAME,
        NEED_EMAIL_VERIFICATION,
        INVALID_EMAIL,
        EMPTY_EMAIL,
        NOT_A_RETURN_USER_FROM_EMAIL,
        NOT_A_RETURN_USER_FROM_FACEBOOK,
        NOT_A_RETURN_USER_FROM_GOOGLE,
        CODE_DUPLICATE_ACCOUNT,
        CODE_DUPLICATE_ACCOUNT_FOR_UPGRADE_ANON,
        USER_COUNTRY_SUPPORT_ERROR,
        EXPIRED_TOKEN,
        DUAL_LOGIN,
        LOGIN_IDENTIFIER_EXISTS,
        LOGIN_CANCEL_BY_USER,
        UNKNOWN,
    }
}
