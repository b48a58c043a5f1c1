/*
 * Converts a connection error into a FacebookError, checking the error type before the code, so a
 * dual-login type yields AccountNotMatch even when its code is in the credentials list.
 */
package com.pridebex.jalsalin.signin;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.util.Literal;

public enum FacebookError {
    AccountNotMatch, GenericLogin, GenericFacebookMe, FailToLogin, Credentials;

    static FacebookError from(ConnectionError error) {
        final int type = error.type();
        final int code = error.code();
        // Codes 111 through 117 map to Credentials only when neither type check has matched first;
        // any other code falls through to FailToLogin.
        final boolean isCredentialsError = Literal.list(111, 112, 113, 114, 115, 116, 117).contains(code);
        if (type == ConnectionError.Type_DualLoginError)
            return FacebookError.AccountNotMatch;
        else if (type == ConnectionError.Type_GenericError)
            return FacebookError.GenericLogin;
        else if (isCredentialsError)
            return FacebookError.Credentials;
        else
            return FacebookError.FailToLogin;
    }
}
