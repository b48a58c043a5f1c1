/*
 * Two-argument function whose result type comes first, then both argument types.
 */
package com.jalsalin.functional;

public interface Function2<R, A, B> {
    R call(A a, B b);
}
