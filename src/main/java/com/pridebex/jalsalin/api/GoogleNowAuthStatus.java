/*
 * Wraps a status string and tests it against "missing" and "valid", ignoring case; a null status
 * or any other value makes both tests false.
 */
package com.pridebex.jalsalin.api;

public class GoogleNowAuthStatus {

    private static final String MISSING = "missing";
    private static final String VALID = "valid";

    private final String mStatus;

    public GoogleNowAuthStatus(String status) {
        mStatus = status;
    }

    public boolean isMissing() {
        return MISSING.equalsIgnoreCase(mStatus);
    }

    public boolean isValid() {
        return VALID.equalsIgnoreCase(mStatus);
    }
}
