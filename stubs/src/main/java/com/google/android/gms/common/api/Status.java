package com.google.android.gms.common.api;

/**
 * Stand-in for the status of a Play services call (the services are not served).
 */
public final class Status {

    private final int mStatusCode;

    public Status(final int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isSuccess() {
        return mStatusCode == 0;
    }
}
