package com.pridebex.jalsalin.evergreen.callback;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.evergreen.EvergreenTokenManager;

/**
 * AsyncCallback that detects credential errors and retries the original request with a new valid
 * credential. If a credential error has not occurred, the error is passed on to the unwrapped
 * async callback.
 */
public class EvergreenAsyncCallback<T> extends BaseEvergreenAsyncCallback<T> {

    public EvergreenAsyncCallback(final AsyncCallback<T> asyncCallback) {
        super(asyncCallback);
    }

    @Override
    protected void onCredentialError(final ConnectionError connectionError) {
        // Passes the original callback rather than this wrapper to the shared token manager,
        // together with the error.
        EvergreenTokenManager.instance().retry(connectionError, getUnwrappedAsyncCallback());
    }

}
