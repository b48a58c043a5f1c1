package com.pridebex.jalsalin.connect.utils;

import com.pridebex.jalsalin.api.connection.ConnectionError;

/**
 * {@link BootStrapErrorCodeUtils} utility class to return error code for specific <code>BootStrap</code> error.
 */
public class BootStrapErrorCodeUtils {

    // Bootstrap Exception contains the error code as a String.
    public static final class BootStrapException extends Exception {
        public BootStrapException(String message) {
            super(message);
        }
    }

    /**
     * Codes are strings. The constant name, not its code, is what a ConnectionError message
     * carries.
     */
    public enum BootStrapError {
        EMPTY_APPLICATION_ID("1"),
        CLIENT_REGISTERATION_FAILED("2"),
        EMPTY_CLIENT_CONFIG("3"),
        CLIENT_CONFIG_ERROR("4"),
        APP_UPGRADE_ERROR("5"),
        TOS_DECLINED_ERROR("6"),
        IHR_STARTUP_ERROR("7"),
        PROFILE_ERROR("8"),
        INTEGRATION_CONFIG_ERROR("9");

        private final String mErrorCode;
        BootStrapError(String errorCode) {
            mErrorCode = errorCode;
        }

        public String getValue() {
            return mErrorCode;
        }
    }

    private BootStrapErrorCodeUtils() {

    }

    /**
     * Method to return error code for concerned {@link BootStrapError}. This returns <code>String</code> error code. It
     * associates the custom <code>String</code> error code defined for specific bootstrap error.
     * Returns null if it can't find a suitable bootStrap error from the <code>ConnectionError</code> provided
     * to the method.
     *
     * @param connectionError - A specific connection error
     *
     * @return Error Code for cause
     */
    public static String getBootStrapErrorCode(ConnectionError connectionError) {
        BootStrapError bootStrapError = getBootStrapError(connectionError);
        if (null != bootStrapError) {
            return bootStrapError.getValue();
        } else {
            return null;
        }
    }

    /**
     * Method to return {@link BootStrapError} corresponding to the {@link ConnectionError}.
     */
    public static BootStrapError getBootStrapError(ConnectionError connectionError) {
        if (null != connectionError) {
            try {
                // The message must equal a constant name exactly, for example "TOS_DECLINED_ERROR"
                // gives TOS_DECLINED_ERROR and code "6". Any other message, including null, makes
                // valueOf throw, which yields null.
                return BootStrapError.valueOf(connectionError.message());
            } catch (Exception exception) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Method to Create a {@link ConnectionError} with Bootstrap error. The passed {@link ConnectionError}
     * contains unique error message and error status code. Bootstrap errors are associated with the general purpose
     * {@link ConnectionError} by keeping the error message as string value of {@link BootStrapError}.
     *
     * @param connectionError Connection error
     * @param bootStrapError Bootstrap error
     *
     * @return {@link ConnectionError}
     */
    public static ConnectionError createConnectionErrorWithBootStrapError(ConnectionError connectionError,
            BootStrapError bootStrapError) {
        if (null != connectionError) {
            try {
                // The message is set on a copy. If bootStrapError is null or copying throws, the
                // original error is returned unchanged.
                ConnectionError connectionErrorNew = copyConnectionError(connectionError);
                connectionErrorNew.withMessage(bootStrapError.name());

                return connectionErrorNew;
            } catch (Exception exception) {
                return connectionError;
            }
        } else {
            return connectionError;
        }
    }

    private static ConnectionError copyConnectionError(ConnectionError connectionError) {
        ConnectionError connectionErrorCopy = null;

        if (null == connectionError) {
            return null;
        }

        // Types outside 0 to 4 leave the copy null, so the next line throws;
        // createConnectionErrorWithBootStrapError catches that and keeps the original.
        switch (connectionError.type()) {
            case 0:
                connectionErrorCopy = ConnectionError.ioProblem();
                break;

            case 1:
                connectionErrorCopy = ConnectionError.genericProblem();
                break;

            case 2:
                connectionErrorCopy = ConnectionError.parserProblem();
                break;

            case 3:
                connectionErrorCopy = ConnectionError.workflowProblem();
                break;

            case 4:
                connectionErrorCopy = ConnectionError.dualLoginError();
                break;
        }

        connectionErrorCopy.withMessage(connectionError.message());
        connectionErrorCopy.withThrowable(connectionError.throwable());
        connectionErrorCopy.withStringData(connectionError.stringData());
        connectionErrorCopy.withCode(connectionError.code());

        // The handled state is carried over along with message, throwable, string data and code.
        if (connectionError.isHandledAlready()) {
            connectionErrorCopy.setHandledAlready();
        }

        return connectionErrorCopy;
    }
}
