package com.pridebex.jalsalin.signin;

/**
 * Callback for credential errors during sign-in.
 */
public interface CredentialErrorListener {

    /**
     * Called when a credential error occurs.
     */
    void handleCredentialError();

}
