/*
 * Wraps Either.isLeft as a com.annimon.stream Function that returns a boxed Boolean, with one
 * shared instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;
import com.jalsalin.functional.Either;

final class IsLeftFunction implements Function<Either<?, ?>, Boolean> {
    private static final IsLeftFunction instance = new IsLeftFunction();

    private IsLeftFunction() {
    }

    public static Function<Either<?, ?>, Boolean> isLeftFunction() {
        return instance;
    }

    @Override
    public Boolean apply(Either<?, ?> either) {
        // A null Either throws NullPointerException, since isLeft is called on it directly.
        return either.isLeft();
    }
}
