package com.pridebex.jalsalin.evergreen.callback;

import android.util.Pair;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.evergreen.EvergreenTokenUtils;

import java.util.List;

/**
 * AsyncCallback that determines is a credential error has occurred. If a credential error has not
 * occurred, the error is passed to the unwrapped AsyncCallback being wrapped. Sub classes need to
 * handle a credential error.
 * <p/>
 * Sub classes should not override:
 * <ul>
 * <li>{@link #onError(ConnectionError)}</li>
 * <li>{@link #onResult(int, List)}</li>
 * <li>{@link #onResult(List)}</li>
 * <li>{@link #onResponseHeaders(List)}</li>
 * </ul>
 * Sub classes should override:
 * <ul>
 * <li>{#link {@link #onCredentialError(ConnectionError)} to handle a credential error.</li>
 * <li>{#link {@link #notifyErrorToUnwrappedAsyncCallback(ConnectionError)}} to change how errors are
 * passed to the unwrapped async callback.</li>
 * </ul>
 */
public abstract class BaseEvergreenAsyncCallback<T> extends AsyncCallback<T> {

    private final AsyncCallback<T> mUnwrappedAsyncCallback;
    private final EvergreenTokenUtils mUtils;


    /**
     * Creates its own EvergreenTokenUtils; the two-argument constructor lets a different instance
     * be supplied.
     */
    public BaseEvergreenAsyncCallback(final AsyncCallback<T> unwrappedAsyncCallback) {
        this(unwrappedAsyncCallback, new EvergreenTokenUtils());
    }

    public BaseEvergreenAsyncCallback(final AsyncCallback<T> unwrappedAsyncCallback,
            final EvergreenTokenUtils utils) {
        // The wrapper reuses the unwrapped callback's parser, so results arrive parsed as the same
        // type T and can be forwarded unchanged.
        super(unwrappedAsyncCallback.getParser());
        mUnwrappedAsyncCallback = unwrappedAsyncCallback;
        mUtils = utils;
    }

    @Override
    public void onResult(final int responseHeaderCode, final List<T> list) {
        mUnwrappedAsyncCallback.onResult(responseHeaderCode, list);
    }

    @Override
    public void onResult(final List<T> list) {
        mUnwrappedAsyncCallback.onResult(list);
    }

    /**
     * Checks if credential error has occurred. If it has call {@link #onCredentialError(ConnectionError)}, if not
     * use {@link #notifyErrorToUnwrappedAsyncCallback(ConnectionError)}.
     * @param connectionError see {@link ConnectionError}.
     */
    @Override
    public void onError(final ConnectionError connectionError) {
        // Only credential errors are diverted. Every other error reaches the unwrapped callback
        // through the overridable notify method rather than directly.
        if (mUtils.isCredentialError(connectionError)) {
            onCredentialError(connectionError);
        } else {
            notifyErrorToUnwrappedAsyncCallback(connectionError);
        }
    }

    @Override
    public void onResponseHeaders(final List<Pair<String, String>> headers) {
        mUnwrappedAsyncCallback.onResponseHeaders(headers);
    }

    /**
     * Notifies non credential errors to the unwrapped async callback.
     * @param connectionError see {@link ConnectionError}.
     */
    protected void notifyErrorToUnwrappedAsyncCallback(final ConnectionError connectionError) {
        mUnwrappedAsyncCallback.onError(connectionError);
    }

    /**
     * Exposes the original callback so subclasses can pass it on, for example to a retry.
     */
    protected AsyncCallback<T> getUnwrappedAsyncCallback() {
        return mUnwrappedAsyncCallback;
    }

    /**
     * Called when a credential error has occurred. Must be overridden by sub classes.
     */
    protected abstract void onCredentialError(ConnectionError connectionError);

}
