package com.bosch.myspin.serversdk;

/**
 * Stand-in for the mySPIN SDK's checked exception (the SDK is not available).
 */
public class MySpinException extends Exception {
    public MySpinException(String message) {
        super(message);
    }
}
