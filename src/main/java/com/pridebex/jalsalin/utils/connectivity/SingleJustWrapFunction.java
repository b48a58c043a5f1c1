/*
 * Wraps any value in a Single that emits it on subscription, through Single.just, and exposes this
 * as a com.annimon.stream Function backed by one eagerly created shared instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;

import rx.Single;

final class SingleJustWrapFunction implements Function<Object, Single<Object>> {
    private static final SingleJustWrapFunction instance = new SingleJustWrapFunction();

    private SingleJustWrapFunction() {
    }

    public static Function<Object, Single<Object>> singleJustWrapFunction() {
        return instance;
    }

    @Override
    public Single<Object> apply(Object value) {
        return Single.just(value);
    }
}
