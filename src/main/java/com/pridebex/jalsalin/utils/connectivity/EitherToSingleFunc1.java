/*
 * Exposes Reconnection.eitherToSingle as a raw Func1, backed by one shared stateless instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.jalsalin.functional.Either;

import rx.functions.Func1;

final class EitherToSingleFunc1 implements Func1 {
    private static final EitherToSingleFunc1 instance = new EitherToSingleFunc1();

    private EitherToSingleFunc1() {
    }

    public static Func1 eitherToSingleFunc1() {
        return instance;
    }

    @Override
    public Object call(Object resultEither) {
        // Only Either values may reach this function, because anything else fails the cast with
        // ClassCastException.
        return Reconnection.eitherToSingle((Either) resultEither);
    }
}
