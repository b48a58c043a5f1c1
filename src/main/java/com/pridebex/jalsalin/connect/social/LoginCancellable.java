package com.pridebex.jalsalin.connect.social;

/**
 * The implementations here run each action at most once, and only after a successful login.
 */
public interface LoginCancellable {
    /**
     * Completes a successful login.
     */
    void followUp();

    /**
     * Reverts the state left by a login.
     */
    void rollBack();

}
