/*
 * Receives the outcome of a Facebook login: success, cancellation or failure.
 */
package com.pridebex.jalsalin.social;

public interface FacebookLoginObserver {

    void onLoginSucceed();

    void onCancelled();

    void onLoginFailed(Exception e);
}
