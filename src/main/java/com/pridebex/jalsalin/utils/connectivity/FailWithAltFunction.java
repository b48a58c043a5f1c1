/*
 * Adapts Reconnection.failWith to a com.annimon.stream Function from ConnectionFail to Single; the
 * class keeps no fields, so one eagerly created instance is shared by every caller.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.model.data.ConnectionFail;

import rx.Single;

final class FailWithAltFunction implements Function<ConnectionFail, Single<?>> {
    private static final FailWithAltFunction instance = new FailWithAltFunction();

    private FailWithAltFunction() {
    }

    public static Function<ConnectionFail, Single<?>> failWithAltFunction() {
        return instance;
    }

    @Override
    public Single<?> apply(ConnectionFail throwable) {
        return Reconnection.failWith(throwable);
    }
}
