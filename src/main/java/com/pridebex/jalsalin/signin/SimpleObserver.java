/*
 * Declares parameterless completion and error callbacks.
 */
package com.pridebex.jalsalin.signin;

public interface SimpleObserver {
    void onError();

    void onComplete();
}
