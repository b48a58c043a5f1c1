package com.pridebex.jalsalin.evergreen.callback;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;

/**
 * Wraps a given AsyncCallback to detect a credential error. It notifies a
 * CredentialErrorListener if a credential error has ACTUALLY occurred.
 * <p/>
 * This implementation differs from EvergreenAsyncCallback as it does not attempt to retry the
 * original request with a new credential.
 *
 */
public class RetryAsyncCallback<T> extends BaseEvergreenAsyncCallback<T> {

    private final CredentialErrorListener mCredentialErrorListener;

    public RetryAsyncCallback(final AsyncCallback<T> asyncCallback,
            final CredentialErrorListener credentialErrorListener) {
        super(asyncCallback);
        mCredentialErrorListener = credentialErrorListener;
    }

    @Override
    protected void onCredentialError(ConnectionError connectionError) {
        // The listener may be null; the error still reaches the wrapped callback either way.
        if (mCredentialErrorListener != null) {
            mCredentialErrorListener.onCredentialError();
        }
        // The listener is notified before the wrapped callback sees the error, and no retry is
        // made.
        notifyErrorToUnwrappedAsyncCallback(connectionError);
    }

}
