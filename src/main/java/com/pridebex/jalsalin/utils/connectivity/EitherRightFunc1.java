/*
 * Lifts any value into the right side of an Either whose left type is Throwable, as an RxJava
 * Func1; one eagerly created instance serves all callers.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.jalsalin.functional.Either;

import rx.functions.Func1;

final class EitherRightFunc1 implements Func1<Object, Either<Throwable, Object>> {
    private static final EitherRightFunc1 instance = new EitherRightFunc1();

    private EitherRightFunc1() {
    }

    public static Func1<Object, Either<Throwable, Object>> eitherRightFunc1() {
        return instance;
    }

    @Override
    public Either<Throwable, Object> call(Object result) {
        return Either.right(result);
    }
}
