package com.google.android.gms.common.api;

/**
 * Stand-in for the callback of a pending Play services call (the services are not served).
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
