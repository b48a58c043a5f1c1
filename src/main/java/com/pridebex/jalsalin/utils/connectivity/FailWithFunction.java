/*
 * Adapts Reconnection.failWith to a com.annimon.stream Function that takes a ConnectionFail and
 * yields a Single of unknown type; the private constructor means the static instance is the only
 * one ever built.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.model.data.ConnectionFail;

import rx.Single;

final class FailWithFunction implements Function<ConnectionFail, Single<?>> {
    private static final FailWithFunction instance = new FailWithFunction();

    private FailWithFunction() {
    }

    public static Function<ConnectionFail, Single<?>> failWithFunction() {
        return instance;
    }

    @Override
    public Single<?> apply(ConnectionFail throwable) {
        return Reconnection.failWith(throwable);
    }
}
