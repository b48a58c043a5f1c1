/*
 * Turns a ConnectionError into a Throwable. exceptionFrom hands back the error's own throwable
 * when it has one, and otherwise wraps the error in a ConnectionException. That exception's
 * message comes from the error's text or, if the text is empty, from a fixed phrase picked by the
 * error's type code. getConnectionError gives the wrapped error back to callers.
 */
package com.jalsalin.utils;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.util.StringUtils;

public class ConnectionException extends RuntimeException {

    private final ConnectionError mConnectionError;

    public static @NonNull
    Throwable exceptionFrom(@NonNull final ConnectionError connectionError) {
        final Throwable throwable = connectionError.throwable();
        return throwable != null ? throwable : new ConnectionException(connectionError);
    }

    private ConnectionException(@NonNull final ConnectionError connectionError) {
        // The constructor is private and only exceptionFrom calls it, and only when throwable()
        // returned null, so on that path the cause passed here is null.
        super(createExceptionMessage(connectionError), connectionError.throwable());
        mConnectionError = connectionError;
    }

    private static String createExceptionMessage(final ConnectionError connectionError) {
        String message = connectionError.message();
        if (StringUtils.isEmptyOrNull(message)) {
            message = createMessageForConnectionErrorType(connectionError.type());
        }
        // For example, a message "timeout" gives "Connection error: timeout", while an empty
        // message with an unlisted type gives just "Connection error" with no colon.
        return "Connection error" + (!StringUtils.isEmptyOrNull(message) ? ": " + message : "");
    }

    public @NonNull ConnectionError getConnectionError() {
        return mConnectionError;
    }

    private static @NonNull String createMessageForConnectionErrorType(final int type) {
        switch (type) {
            // IO and parser errors deliberately share one text.
            case ConnectionError.Type_IOError:
            case ConnectionError.Type_ParserError:
                return "problem with data";
            case ConnectionError.Type_WorkflowError:
                return "application error (workflow)";
            case ConnectionError.Type_ServerError:
                return "server error";
            case ConnectionError.Type_DualLoginError:
                return "dual login";
            case 401:
                return "not logged in";
            case ConnectionError.TYPE_FORBIDDEN_ERROR:
                return "Unauthorized";
            // Unlisted type codes return an empty string, which createExceptionMessage treats as
            // no detail.
            default:
                return "";
        }
    }

}
