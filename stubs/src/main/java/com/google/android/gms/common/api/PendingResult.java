package com.google.android.gms.common.api;

/**
 * Stand-in for a pending Play services call (the services are not served). The result is known
 * when it is made, so a callback gets it at once.
 */
public final class PendingResult<R> {

    private final R mResult;

    public PendingResult(final R result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
