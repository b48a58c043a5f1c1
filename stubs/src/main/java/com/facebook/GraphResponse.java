package com.facebook;

/**
 * Stand-in for the response of a Facebook Graph request (the SDK is not served).
 */
public final class GraphResponse {

    private final FacebookRequestError mError;

    public GraphResponse(final FacebookRequestError error) {
        mError = error;
    }

    public FacebookRequestError getError() {
        return mError;
    }
}
