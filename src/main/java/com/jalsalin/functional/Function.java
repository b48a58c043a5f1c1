/*
 * Single-argument function whose result type comes first, before the argument type.
 */
package com.jalsalin.functional;

public interface Function<R, A> {
    R call(A a);
}
