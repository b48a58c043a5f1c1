/*
 * Contract for a paused step: given its partial result, continue by calling doFinal, or undo it by
 * calling rollback.
 */
package com.pridebex.jalsalin.signin;

public interface Interceptor<PartialResult> {

    void intercept(PartialResult partialResult, Runnable doFinal, Runnable rollback);
}
