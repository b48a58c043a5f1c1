/*
 * Wraps a value in a Single that emits it on subscription, through Single.just, as a
 * com.annimon.stream Function; one stateless instance is shared by all callers.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;

import rx.Single;

final class SingleJustFunction implements Function<Object, Single<Object>> {
    private static final SingleJustFunction instance = new SingleJustFunction();

    private SingleJustFunction() {
    }

    public static Function<Object, Single<Object>> singleJustFunction() {
        return instance;
    }

    @Override
    public Single<Object> apply(Object r) {
        return Single.just(r);
    }
}
