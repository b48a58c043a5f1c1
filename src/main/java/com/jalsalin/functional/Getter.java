/*
 * Supplies a value on demand through get, taking no argument.
 */
package com.jalsalin.functional;

public interface Getter<T> {
    T get();
}
