/*
 * A Function whose result type is Boolean, used as a test.
 */
package com.jalsalin.functional;

public interface Predicate<T> extends Function<Boolean, T> {

}
