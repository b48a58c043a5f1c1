/*
 * Declares a single get method that returns a T, for code that produces values on demand.
 */
package com.pridebex.jalsalin.utils;

public interface Factory<T> {

    public T get();
}
