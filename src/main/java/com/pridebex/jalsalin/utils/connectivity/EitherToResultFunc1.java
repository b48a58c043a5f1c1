/*
 * Exposes Reconnection.eitherToResult as a raw Func1, backed by one shared stateless instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.jalsalin.functional.Either;

import rx.functions.Func1;

final class EitherToResultFunc1 implements Func1 {
    private static final EitherToResultFunc1 instance = new EitherToResultFunc1();

    private EitherToResultFunc1() {
    }

    public static Func1 eitherToResultFunc1() {
        return instance;
    }

    @Override
    public Object call(Object result) {
        // The input is cast to Either, so a non-Either argument throws ClassCastException here.
        return Reconnection.eitherToResult((Either) result);
    }
}
