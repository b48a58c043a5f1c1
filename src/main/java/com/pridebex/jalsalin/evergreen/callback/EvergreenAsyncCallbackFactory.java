package com.pridebex.jalsalin.evergreen.callback;

import com.pridebex.jalsalin.api.connection.AsyncCallback;

/**
 * Creates AsyncCallback implementations, extensions of {@link BaseEvergreenAsyncCallback}.
 */
public class EvergreenAsyncCallbackFactory {

    /**
     * Creates an AsyncCallback that detects credential errors and retries the original request
     * with a new valid credential. If a credential error has not occurred, the error is passed on
     * to the unwrapped async callback.
     * @param asyncCallback the async callback to wrap.
     * @param <T> the response from the wrapped async callback.
     * @return the async callback detecting credential errors.
     */
    public <T> AsyncCallback<T> createEvergreenAsyncCallback(final AsyncCallback<T> asyncCallback) {
        // On a credential error the returned callback retries through the EvergreenTokenManager
        // singleton instead of reporting the error.
        return new EvergreenAsyncCallback<>(asyncCallback);
    }

    /**
     * Creates an AsyncCallback that detects a credential error and notifies the supplied listener.
     * This AsyncCallback does not retry the original request with a new credential.
     *
     * @param asyncCallback the async callback to wrap.
     * @param <T> the response from the wrapped async callback.
     * @param credentialErrorListener notified when credential error is detected.
     * @return the async callback to detech credential errors.
     */
    public <T> AsyncCallback<T> createRetryAsyncCallback(final AsyncCallback<T> asyncCallback,
            final CredentialErrorListener credentialErrorListener) {
        // The listener may be null. The error is always forwarded to the wrapped callback after
        // any listener is notified.
        return new RetryAsyncCallback<>(asyncCallback, credentialErrorListener);
    }

}
