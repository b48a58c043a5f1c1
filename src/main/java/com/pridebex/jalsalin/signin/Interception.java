package com.pridebex.jalsalin.signin;

import com.annimon.stream.function.Consumer;

/**
 * A paused sign-in. Read partialResult, then either proceed or cancelAndRollback.
 */
public interface Interception<PartialResult, Result, Error> {

    PartialResult partialResult();

    /**
     * Continue sign in.
     *
     * @param success is called when the sign in operation is complete.
     * @param failure is called when the operation fails.
     */
    void proceed(Consumer<Result> success, Consumer<Error> failure);

    /**
     * Cancel and rollback the sign in operation.
     */
    void cancelAndRollback();
}
