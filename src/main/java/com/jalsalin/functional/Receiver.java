/*
 * Callback that accepts one value and returns nothing at all.
 */
package com.jalsalin.functional;

public interface Receiver<T> {
    void receive(T value);
}
