/*
 * Holds a Graph request's status code, error codes and message, each returned as given.
 */
package com.facebook;

/**
 * Stand-in for the error of a Facebook Graph request (the SDK is not served).
 */
public final class FacebookRequestError {

    private final int mRequestStatusCode;
    private final int mErrorCode;
    private final int mSubErrorCode;
    private final String mErrorMessage;

    public FacebookRequestError(final int requestStatusCode, final int errorCode, final int subErrorCode,
                                final String errorMessage) {
        mRequestStatusCode = requestStatusCode;
        mErrorCode = errorCode;
        mSubErrorCode = subErrorCode;
        mErrorMessage = errorMessage;
    }

    public int getRequestStatusCode() {
        return mRequestStatusCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getSubErrorCode() {
        return mSubErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
