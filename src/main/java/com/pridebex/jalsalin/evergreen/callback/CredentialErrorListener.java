package com.pridebex.jalsalin.evergreen.callback;

/**
 * Listener for when a credential error occurs.
 */
public interface CredentialErrorListener {

    /**
     * Takes no arguments, so the listener learns only that a credential error occurred, not which
     * one.
     */
    void onCredentialError();

}
