package com.facebook;

/**
 * Stand-in for the Facebook SDK's error (the SDK is not served).
 */
public class FacebookException extends RuntimeException {

    public FacebookException(final String message) {
        super(message);
    }
}
