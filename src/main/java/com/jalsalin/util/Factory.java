/*
 * Generic single-method supplier interface: get returns a value of type T.
 */
package com.jalsalin.util;

public interface Factory<T> {
    T get();
}
